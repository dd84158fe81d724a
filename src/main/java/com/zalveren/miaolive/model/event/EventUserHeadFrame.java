/*
 * Decodes a type and a value at offsets 0 and 4, and a long user id at offset 8, from a byte
 * buffer. All three fields are read-only afterwards.
 */
package com.zalveren.miaolive.model.event;

import app.util3.ByteUtil;

public class EventUserHeadFrame {
    private int type;//消息类型
    private int value;//头像框ID
    private long userIdx;//用户ID

    public EventUserHeadFrame(byte[] buffer) {
        type = ByteUtil.readMedium(buffer, 0);
        value = ByteUtil.readMedium(buffer, 4);
        userIdx = ByteUtil.readLong64(buffer, 8);
    }

    public int getType() {
        return type;
    }

    public long getUserIdx() {
        return userIdx;
    }

    public int getValue() {
        return value;
    }
}
