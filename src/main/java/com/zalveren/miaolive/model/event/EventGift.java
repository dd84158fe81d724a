/*
 * Pairs an int type with a Gift. Both fields are public, so the getters and direct field access
 * see the same values.
 */
package com.zalveren.miaolive.model.event;

import com.zalveren.miaolive.model.Gift;

public class EventGift {

    public int type;
    public Gift gift;

    public EventGift(int type, Gift gift) {
        this.type = type;
        this.gift = gift;
    }

    public Gift getGift() {
        return gift;
    }

    public int getType() {
        return type;
    }

}
