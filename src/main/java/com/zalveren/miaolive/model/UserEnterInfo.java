/*
 * Holds the room-entry data decoded from a binary message: the room, the previous and next anchor
 * ids, the user, and optional sharer details. fillBuffer reads fixed-width 64-bit fields in order
 * and adds the share fields only for longer buffers; imgUrl comes from setImgUrl instead.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;

import app.util3.ByteUtil;
import app.util3.TextFormatter;

public class UserEnterInfo implements Serializable {

    private long roomId;
    private long previousAnchorId;
    private long nextAnchorId;
    private long userIdx;

    private String imgUrl;

    public void fillBuffer(byte[] buffer) {
        // The offset advances by 8 per long: roomId at 0, previousAnchorId at 8, nextAnchorId at
        // 16, userIdx at 24, then shareUserIdx at 32 and the name at 40.
        int offSet = 0;
        roomId = ByteUtil.readLong64(buffer, offSet);
        offSet += 8;
        previousAnchorId = ByteUtil.readLong64(buffer, offSet);
        offSet += 8;
        nextAnchorId = ByteUtil.readLong64(buffer, offSet);
        offSet += 8;
        userIdx = ByteUtil.readLong64(buffer, offSet);
        offSet += 8;

        // Shorter buffers leave shareUserIdx at -1 and shareNickName null.
        if (buffer.length >= 100) {//分享
            shareUserIdx = ByteUtil.readLong64(buffer, offSet);
            offSet += 8;
            // Reads a 64-byte text field starting at offset 40, then strips every space from it.
            shareNickName = ByteUtil.readString(buffer, offSet, 64);
            shareNickName = TextFormatter.stripAllSpaces(shareNickName);
        }
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public long getNextAnchorId() {
        return nextAnchorId;
    }

    public long getPreviousAnchorId() {
        return previousAnchorId;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getShareNickName() {
        return shareNickName;
    }

    public long getShareUserIdx() {
        return shareUserIdx;
    }

    public long getUserIdx() {
        return userIdx;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * -1 marks that no share section was parsed.
     */
    private long shareUserIdx = -1;

    private String shareNickName;
}
