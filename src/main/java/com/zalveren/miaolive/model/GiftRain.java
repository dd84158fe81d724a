/*
 * Carries one gift-rain record decoded from bytes. fillBuffer reads sender id at offset 0 and
 * receiver id at offset 8 as 64-bit values, then gift id at 16 and count at 20 through
 * ByteUtil.readMedium. These are the same positions Gift's byte constructor uses for those values.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

import app.util3.ByteUtil;

public class GiftRain implements Serializable{
    private long fromIdx;
    private long toIdx;
    private int giftId;
    private int count;

    public void fillBuffer(byte[] data) {
        fromIdx = ByteUtil.readLong64(data, 0);
        toIdx = ByteUtil.readLong64(data, 8);
        giftId = ByteUtil.readMedium(data, 16);
        count = ByteUtil.readMedium(data, 20);

    }

    public int getCount() {
        return count;
    }

    public long getFromIdx() {
        return fromIdx;
    }

    public int getGiftId() {
        return giftId;
    }

    public long getToIdx() {
        return toIdx;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFromIdx(long fromIdx) {
        this.fromIdx = fromIdx;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setToIdx(long toIdx) {
        this.toIdx = toIdx;
    }
}
