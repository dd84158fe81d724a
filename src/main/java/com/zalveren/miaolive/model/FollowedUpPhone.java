/*
 * Decodes a followed user's index, room, server, nickname and photo from a fixed-layout byte
 * buffer in fillBuffer, and exposes them through getters only.
 */
package com.zalveren.miaolive.model;

import app.util3.ByteUtil;
import app.util3.TextFormatter;

public class FollowedUpPhone {

    private long userIdx;
    private long roomId;
    private int serverId;
    private String nickName;
    private String photo;

    /**
     * Two eight-byte indexes sit at 0 and 8, and the server id at 16. The nickname takes 64 bytes
     * from 20 to 84. The photo is 200 bytes wide, ending at 284, which is narrower than the
     * 256-byte photo fields of the firework notices. Only the nickname is space-stripped.
     */
    public void fillBuffer(byte[] bb) {
        userIdx = ByteUtil.readLong64(bb, 0);
        roomId = ByteUtil.readLong64(bb, 8);
        serverId = ByteUtil.readMedium(bb, 16);
        nickName = TextFormatter.stripAllSpaces(ByteUtil.readString(bb, 20, 64));
        photo = ByteUtil.readString(bb, 84, 200);
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public long getUserIdx() {
        return userIdx;
    }
}
