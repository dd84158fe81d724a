/*
 * Decodes a binary notice of a user entering through a channel into a user id, a target id, a type
 * and a channel name, reading each from a fixed byte offset with ByteUtil.
 */
package com.zalveren.miaolive.model;

import app.util3.ByteUtil;

public class ChannelUserEnter {


    private long userIdx;
    private int targetIdx;
    private int type;
    /* 渠道 */
    private String fromChannel;


    /**
     * The user id is read with readLong64 at offset 0, and the channel string starts at offset 12.
     * The array must cover these offsets.
     */
    public ChannelUserEnter(byte[] data) {
        this.userIdx = ByteUtil.readLong64(data, 0);
        this.targetIdx = ByteUtil.readMedium(data, 8);
        this.type = ByteUtil.readMedium(data, 8);
        this.fromChannel = ByteUtil.readString(data, 12, 256);
    }

    public String getFromChannel() {
        return fromChannel;
    }

    public int getTargetIdx() {
        return targetIdx;
    }

    public int getType() {
        return type;
    }

    public long getUserIdx() {
        return userIdx;
    }
}
