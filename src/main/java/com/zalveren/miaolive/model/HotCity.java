package com.zalveren.miaolive.model;

/**
 * A hot city of GetHotCity, by its name (the anchors' position).
 */
public class HotCity {

    private String position;

    public String getPosition() {
        return position;
    }
}
