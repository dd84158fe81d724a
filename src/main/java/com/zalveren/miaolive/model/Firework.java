/*
 * Decodes a firework notice from a fixed-layout byte buffer. It yields the sender's index, name,
 * photo and level, an index and pos pair, and a receiver name. Fields keep their defaults until
 * fillBuffer runs. Setters exist only for fromLevel, index and pos, so everything else changes
 * only through another fillBuffer call.
 */
package com.zalveren.miaolive.model;

import app.util3.ByteUtil;
import app.util3.TextFormatter;

public class Firework {

    private String toName;
    private long fromIdx;
    private String fromName;
    private String fromPhoto;
    private int fromLevel;
    private int index;
    private int pos;

    /**
     * Layout: the sender index ends at 8, and three numbers sit at 8, 12 and 16. The strings
     * follow at 20 with width 64 (ending at 84), at 84 with width 256 (ending at 340) and at 340
     * with width 64 (ending at 404). Only fromName has its spaces stripped; the photo and toName
     * are kept as read.
     */
    public void fillBuffer(byte[] bb) {
        fromIdx = ByteUtil.readLong64(bb, 0);
        index = ByteUtil.readMedium(bb, 8);
        pos = ByteUtil.readMedium(bb, 12);
        fromLevel = ByteUtil.readMedium(bb, 16);
        fromName = TextFormatter.stripAllSpaces(ByteUtil.readString(bb, 20, 64));
        fromPhoto = ByteUtil.readString(bb, 84, 256);
        toName = ByteUtil.readString(bb, 340, 64);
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

    public String getFromPhoto() {
        return fromPhoto;
    }

    public int getIndex() {
        return index;
    }

    public int getPos() {
        return pos;
    }

    public String getToName() {
        return toName;
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
