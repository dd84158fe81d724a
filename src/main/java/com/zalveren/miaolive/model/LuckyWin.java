/*
 * Decodes a lucky-win event for a gift: sender and receiver idx, win count, gift id, cash values
 * and a hot value. It is Serializable, so it can be passed between components.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

import app.util3.ByteUtil;

public class LuckyWin implements Serializable {
    private int winType;
    private long fromUserIdx;
    private long toUserIdx;
    private int winCount;
    private int giftId;
    private int cash;
    private long ownCash;

    private int winHot;

    /**
     * The receiver idx sits at offset 28, after ownCash, not next to the sender idx. winType is
     * not in the buffer and stays 0 until setWinType is called.
     */
    public LuckyWin(byte[] buffer) {
        fromUserIdx = ByteUtil.readLong64(buffer, 0);
        winCount = ByteUtil.readMedium(buffer, 8);
        giftId = ByteUtil.readMedium(buffer, 12);
        cash = ByteUtil.readMedium(buffer, 16);
        ownCash = ByteUtil.readLong64(buffer, 20);
        toUserIdx = ByteUtil.readLong64(buffer, 28);
        winHot = ByteUtil.readMedium(buffer, 36);
    }

    public long getFromUserIdx() {
        return fromUserIdx;
    }

    public int getGiftId() {
        return giftId;
    }

    public long getToUserIdx() {
        return toUserIdx;
    }

    public int getWinCount() {
        return winCount;
    }

    public int getWinHot() {
        return winHot;
    }

    public int getWinType() {
        return winType;
    }

    public void setWinCount(int winCount) {
        this.winCount = winCount;
    }

    public void setWinType(int winType) {
        this.winType = winType;
    }

}
