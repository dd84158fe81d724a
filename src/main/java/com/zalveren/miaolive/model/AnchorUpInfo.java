/*
 * Decodes a fixed-layout binary message into sender and receiver indexes, a public flag, a result
 * code and a stream address, all parsed once in the constructor.
 */
package com.zalveren.miaolive.model;

import app.util3.ByteUtil;

public class AnchorUpInfo {

    private boolean isPublic;
    private long fromIdx;
    private long toIdx;
    private int ret;
    private String playFlv;

    public AnchorUpInfo(byte[] data) {
        fromIdx = ByteUtil.readLong64(data, 0);
        toIdx = ByteUtil.readLong64(data, 8);
        // isPublic is true only when the value at offset 16 is zero.
        isPublic = ByteUtil.readMedium(data, 16) == 0;
        ret = ByteUtil.readMedium(data, 20);
        playFlv = ByteUtil.readString(data, 24, 256);
    }

    public long getFromIdx() {
        return fromIdx;
    }

    public String getPlayFlv() {
        return playFlv;
    }

    public int getRet() {
        return ret;
    }

    public long getToIdx() {
        return toIdx;
    }

    public boolean isPublic() {
        return isPublic;
    }
}
