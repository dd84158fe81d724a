package com.zalveren.miaolive.model.event;

/**
 * My new number of fans.
 */
public class EventEditFans {

    private int num;

    public int getNum() {
        return num;
    }
}
