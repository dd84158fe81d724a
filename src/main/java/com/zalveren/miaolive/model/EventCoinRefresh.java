/*
 * Carries a single coin amount as a long, with one getter and one setter.
 */
package com.zalveren.miaolive.model;

public class EventCoinRefresh {
    private long coin;

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }
}
