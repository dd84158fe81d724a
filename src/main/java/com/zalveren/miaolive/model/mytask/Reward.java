package com.zalveren.miaolive.model.mytask;

/**
 * A task reward from the socket: the task type (0 is the daily sign-in), the cash type and the
 * coins granted.
 */
public class Reward {

    private int type;

    private int cashType;

    private int coin;

    public Reward(int type, int cashType, int coin) {
        this.type = type;
        this.cashType = cashType;
        this.coin = coin;
    }

    public int getType() {
        return type;
    }

    public int getCashType() {
        return cashType;
    }

    public int getCoin() {
        return coin;
    }
}
