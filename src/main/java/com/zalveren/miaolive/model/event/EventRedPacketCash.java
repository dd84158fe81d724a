package com.zalveren.miaolive.model.event;

/**
 * Cash grabbed from a red packet.
 */
public class EventRedPacketCash {

    private int cash;

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }
}
