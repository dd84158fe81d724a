package com.zalveren.miaolive.model;

/**
 * One official contact: a name and a WeChat id.
 */
public class CustomContact {

    private String name;

    private String weiXin;

    public String getName() {
        return name;
    }

    public String getWeiXin() {
        return weiXin;
    }
}
