package com.zalveren.miaolive.model;

/**
 * Broadcast limit sent by the room socket as JSON: whether sending barrages is limited, and the
 * hint to show in the input field.
 */
public class BarrageLimit {

    private boolean isLimit;

    private String content;

    public boolean isLimit() {
        return isLimit;
    }

    public String getContent() {
        return content;
    }
}
