/*
 * Holds one ranking record read by fillBuffer: room id at offset 0 and user id at 8 as 64-bit
 * values, and rank at 16 through ByteUtil.readMedium. Gift's HotRank constructor turns rank 0 into
 * gift id 10001 and any other rank into 10000.
 */
package com.zalveren.miaolive.model;

import app.util3.ByteUtil;

public class HotRank {
    private long roomId;//主播房间ID
    private long userIdx;//主播用户ID
    private int rank;

    public void fillBuffer(byte[] field) {
        roomId = ByteUtil.readLong64(field, 0);
        userIdx = ByteUtil.readLong64(field, 8);
        rank = ByteUtil.readMedium(field, 16);

    }

    public HotRank() {
    }

    public HotRank(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getUserIdx() {
        return userIdx;
    }

    @Override
    public String toString() {
        return "HotRank{" +
                " roomId=" + roomId +
                ", userIdx=" + userIdx +
                ", rank=" + rank +
                "}";
    }
}
