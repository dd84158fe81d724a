package com.zalveren.miaolive.model.event;

/**
 * The online value the socket sends after login.
 */
public class EventLoginOnline {

    private int online;

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }
}
