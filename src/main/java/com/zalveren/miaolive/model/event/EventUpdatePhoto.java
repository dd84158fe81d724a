package com.zalveren.miaolive.model.event;

/**
 * An album changed; type names the album page (100 is the public album).
 */
public class EventUpdatePhoto {

    private int type;

    public EventUpdatePhoto(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
