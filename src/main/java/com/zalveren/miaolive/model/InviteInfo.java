/*
 * Decodes a fixed-layout invite reply from a byte buffer into two user ids, a type and a result,
 * all read-only after construction.
 */
package com.zalveren.miaolive.model;

import app.util3.ByteUtil;

public class InviteInfo {

    private long fromIdx;
    private long toIdx;

    private int inviteType;
    private int result;

    /**
     * Reads longs at offsets 0 and 8 and ints at offsets 16 and 20, so the record spans 24 bytes.
     */
    public InviteInfo(byte[] buffer) {
        fromIdx = ByteUtil.readLong64(buffer, 0);
        toIdx = ByteUtil.readLong64(buffer, 8);
        inviteType = ByteUtil.readMedium(buffer, 16);
        result = ByteUtil.readMedium(buffer, 20);
    }

    /**
     * 获取邀请用户ID，发出方
     *
     * @return 邀请用户ID
     */
    public long getFromIdx() {
        return fromIdx;
    }

    /**
     * 获取被邀请用户ID，接收方
     *
     * @return 被邀请用户ID
     */
    public long getToIdx() {
        return toIdx;
    }

    /**
     * 获取邀请类型
     *
     * @return 邀请类型
     */
    public int getInviteType() {
        return inviteType;
    }

    /**
     * 获取邀请结果
     *
     * @return 邀请结果
     */
    public int getResult() {
        return result;
    }
}
