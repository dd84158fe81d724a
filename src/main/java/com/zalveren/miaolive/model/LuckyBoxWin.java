/*
 * Holds one lucky-box win record, either decoded from a server buffer or created with just a
 * status code.
 */
package com.zalveren.miaolive.model;

import app.util3.TextFormatter;
import app.util3.ByteUtil;

public class LuckyBoxWin {

    private long userIdx;

    private int isAward;

    private long winCash;

    private long cashPoolCount;

    private String name;

    private int code;

    private int is9158;

    public boolean is9158() {
        return is9158 == 1;
    }

    /**
     * Builds a record with only a code; the ids and cash stay 0 and name stays null.
     */
    public LuckyBoxWin(int code) {
        this.code = code;
    }

    /**
     * Records built from a buffer always get code 1. Layout: userIdx at 0, isAward int at 8,
     * winCash long at 12, cashPoolCount long at 20, name of up to 64 bytes at 28 with all spaces
     * removed, and the flag int at 92.
     */
    public LuckyBoxWin(byte[] buffer) {
        this.code = 1;
        this.userIdx = ByteUtil.readLong64(buffer, 0);
        this.isAward = ByteUtil.readMedium(buffer, 8);
        this.winCash = ByteUtil.readLong64(buffer, 12);
        this.cashPoolCount = ByteUtil.readLong64(buffer, 20);
        this.name = TextFormatter.stripAllSpaces(ByteUtil.readString(buffer, 28, 64));
        is9158 = ByteUtil.readMedium(buffer, 92);
    }

    public long getCashPoolCount() {
        return cashPoolCount;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public long getUserIdx() {
        return userIdx;
    }

    public long getWinCash() {
        return winCash;
    }

    public boolean isAward() {
        return isAward == 1;
    }

    /**
     * code is not included in this text.
     */
    @Override
    public String toString() {
        return "LuckyBoxWin{" +
                "userIdx=" + userIdx +
                ", isAward=" + isAward +
                ", winCash=" + winCash +
                ", cashPoolCount=" + cashPoolCount +
                ", name='" + name + '\'' +
                ", is9158=" + is9158 +
                '}';
    }
}
