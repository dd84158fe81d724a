/*
 * Decodes a user's index, grade level and current and next experience figures from a byte buffer
 * at fixed offsets.
 */
package com.zalveren.miaolive.model;

import app.util3.ByteUtil;

public class ExperienceInfo {

    private long userIdx;
    private int gradeLevel;
    private int curExp;
    private int nextExp;

    /**
     * The user index takes the eight bytes before offset 8. The three numbers follow at offsets 8,
     * 12 and 16, four bytes apart, so the buffer must reach beyond offset 16.
     */
    public ExperienceInfo(byte[] bb) {
        userIdx = ByteUtil.readLong64(bb, 0);
        gradeLevel = ByteUtil.readMedium(bb, 8);
        curExp = ByteUtil.readMedium(bb, 12);
        nextExp = ByteUtil.readMedium(bb, 16);
    }

    public int getCurExp() {
        return curExp;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public int getNextExp() {
        return nextExp;
    }

    public long getUserIdx() {
        return userIdx;
    }
}
