/*
 * Holds an int type and a long cash amount, both zero until their setters are called.
 */
package com.zalveren.miaolive.model.event;

//登录，余额

public class EventLoginCash{
    private int type;
    private long cash;

    public long getCash() {
        return cash;
    }

    public int getType() {
        return type;
    }

    public void setCash(long cash) {
        this.cash = cash;
    }

    public void setType(int type) {
        this.type = type;
    }
}
