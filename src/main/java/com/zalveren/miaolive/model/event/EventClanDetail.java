package com.zalveren.miaolive.model.event;

/**
 * A clan member's charm history, as the JSON text the socket sent.
 */
public class EventClanDetail {

    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
