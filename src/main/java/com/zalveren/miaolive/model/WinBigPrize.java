/*
 * Decodes one binary prize record in its constructor into from and to ids, a gift id and an
 * animation URL, and afterwards only exposes them through getters.
 */
package com.zalveren.miaolive.model;

import app.util3.ByteUtil;

public class WinBigPrize {

    private long fromIDx;
    private long toIDx;
    //礼物id
    private int giftID;
    private String animUrl;

    /**
     * The offsets are fixed: two 8-byte longs at 0 and 8, the gift id at 16, and text from offset
     * 20 with 128 passed to readString.
     */
    public WinBigPrize(byte[] buffer) {
        fromIDx = ByteUtil.readLong64(buffer, 0);
        toIDx = ByteUtil.readLong64(buffer, 8);
        giftID = ByteUtil.readMedium(buffer, 16);
        animUrl = ByteUtil.readString(buffer, 20, 128);
    }

    public String getAnimUrl() {
        return animUrl;
    }

    public long getFromIDx() {
        return fromIDx;
    }

    public int getGiftID() {
        return giftID;
    }

    public long getToIDx() {
        return toIDx;
    }

}
