/*
 * Decodes the session summary sent when a user leaves a live room: two ids followed by six int
 * counters for time, hot, user and fan counts. It is Serializable, so it can be passed whole
 * between components; setFromIdx is its only setter.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

import app.util3.ByteUtil;

public class LeaveInfo implements Serializable {
    private long fromIdx;
    private long anchorId;
    private int validTime;
    private int crashCount;
    private int hotCount;
    private int userCount;
    private int liveTime;
    private int fanNum;

    /**
     * The two ids sit at offsets 0 and 8, and the six ints follow every 4 bytes from 16 to 36, so
     * the record spans 40 bytes.
     */
    public LeaveInfo(byte[] buffer) {
        this.fromIdx = ByteUtil.readLong64(buffer, 0);
        this.anchorId = ByteUtil.readLong64(buffer, 8);
        this.validTime = ByteUtil.readMedium(buffer, 16);
        this.crashCount = ByteUtil.readMedium(buffer, 20);
        this.hotCount = ByteUtil.readMedium(buffer, 24);
        this.userCount = ByteUtil.readMedium(buffer, 28);
        this.liveTime = ByteUtil.readMedium(buffer, 32);
        this.fanNum = ByteUtil.readMedium(buffer, 36);
    }

    /**
     * Leaves every field at 0.
     */
    public LeaveInfo() {
    }

    public long getAnchorId() {
        return anchorId;
    }

    public int getCrashCount() {
        return crashCount;
    }

    public int getFanNum() {
        return fanNum;
    }

    public long getFromIdx() {
        return fromIdx;
    }

    public int getHotCount() {
        return hotCount;
    }

    public int getLiveTime() {
        return liveTime;
    }

    public int getUserCount() {
        return userCount;
    }

    public int getValidTime() {
        return validTime;
    }

    public void setFromIdx(long fromIdx) {
        this.fromIdx = fromIdx;
    }
}
