/*
 * Decodes a transfer notice between two users from a fixed-layout byte buffer in fillBuffer. Each
 * user has an index, name, photo, level, gread level and sex, and a room and server pair follows
 * the two users. Only getters are exposed, so fields hold their defaults until fillBuffer has run.
 */
package com.zalveren.miaolive.model;

import app.util3.ByteUtil;
import app.util3.TextFormatter;

public class FireworkTransfer {

    private long fromIdx;
    private String fromName;
    private String fromPhoto;
    private int fromLevel;
    private int fromGreadLevel;
    private int fromSex;
    private long toIdx;
    private String toName;
    private String toPhoto;
    private int toLevel;
    private int toGreadLevel;
    private int toSex;
    private long roomid;
    private int serverid;

    /**
     * The sender and receiver blocks share one 340-byte shape: an index at +0, a 64-byte name at
     * +8, a 256-byte photo at +72 and three numbers at +328, +332 and +336. The receiver block is
     * shifted by 340, for example toPhoto at 72 + 340 = 412. The room and server values sit after
     * it at 680 and 684. Both names have their spaces stripped; the photos are kept as read.
     */
    public void fillBuffer(byte[] bb) {
        fromIdx = ByteUtil.readLong64(bb, 0);
        fromName = TextFormatter.stripAllSpaces(ByteUtil.readString(bb, 8, 64));
        fromPhoto = ByteUtil.readString(bb, 72, 256);
        fromLevel = ByteUtil.readMedium(bb, 328);
        fromGreadLevel = ByteUtil.readMedium(bb, 332);
        fromSex = ByteUtil.readMedium(bb, 336);
        toIdx = ByteUtil.readLong64(bb, 340);
        toName = TextFormatter.stripAllSpaces(ByteUtil.readString(bb, 348, 64));
        toPhoto = ByteUtil.readString(bb, 412, 256);
        toLevel = ByteUtil.readMedium(bb, 668);
        toGreadLevel = ByteUtil.readMedium(bb, 672);
        toSex = ByteUtil.readMedium(bb, 676);
        roomid = ByteUtil.readMedium(bb, 680);
        serverid = ByteUtil.readMedium(bb, 684);
    }

    public int getFromGreadLevel() {
        return fromGreadLevel;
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

    public int getFromSex() {
        return fromSex;
    }

    public long getRoomid() {
        return roomid;
    }

    public int getServerid() {
        return serverid;
    }

    public int getToGreadLevel() {
        return toGreadLevel;
    }

    public long getToIdx() {
        return toIdx;
    }

    public int getToLevel() {
        return toLevel;
    }

    public String getToName() {
        return toName;
    }

    public String getToPhoto() {
        return toPhoto;
    }

    public int getToSex() {
        return toSex;
    }
}
