package com.zalveren.miaolive.model.event;

/**
 * A page of my clan's members, as the JSON text the socket sent.
 */
public class EventFamilyInfo {

    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
