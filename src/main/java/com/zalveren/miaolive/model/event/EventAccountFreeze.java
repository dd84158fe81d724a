package com.zalveren.miaolive.model.event;

/**
 * The account is frozen; idx is the value the socket sent with the notice.
 */
public class EventAccountFreeze {

    private int idx;

    public EventAccountFreeze(int idx) {
        this.idx = idx;
    }

    public int getIdx() {
        return idx;
    }
}
