/*
 * Decodes a firecracker notice about one sender from a fixed-layout byte buffer in fillBuffer. It
 * offers getters only, so the values change only when fillBuffer is called again.
 */
package com.zalveren.miaolive.model;

import app.util3.ByteUtil;
import app.util3.TextFormatter;

public class FireworkFirecracker {

    private long fromIdx;
    private String fromName;
    private int fromLevel;
    private int fromGradeLevel;
    private int sex;
    private int lastTime;

    /**
     * The name occupies 64 bytes from offset 8, ending at 72. The four numbers follow four bytes
     * apart at 72, 76, 80 and 84, so the buffer must reach beyond offset 84.
     */
    public void fillBuffer(byte[] bb) {
        fromIdx = ByteUtil.readLong64(bb, 0);
        fromName = TextFormatter.stripAllSpaces(ByteUtil.readString(bb, 8, 64));
        fromLevel = ByteUtil.readMedium(bb, 72);
        fromGradeLevel = ByteUtil.readMedium(bb, 76);
        sex = ByteUtil.readMedium(bb, 80);
        lastTime = ByteUtil.readMedium(bb, 84);
    }

    public int getFromGradeLevel() {
        return fromGradeLevel;
    }

    public long getFromIdx() {
        return fromIdx;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public String getFromName() {
        return fromName;
    }

    public int getLastTime() {
        return lastTime;
    }

    public int getSex() {
        return sex;
    }
}
