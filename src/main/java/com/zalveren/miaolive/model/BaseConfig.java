package com.zalveren.miaolive.model;

/**
 * One server switch of AppConfig's liveConfig list: its id (see SwitchId), its value and, for
 * page switches, the page title.
 */
public class BaseConfig {

    private int id;

    private String data;

    private String name;

    public int getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    public String getName() {
        return name;
    }
}
