/*
 * Gson-mapped holder for a room link record: the annotated fields take lowercase JSON keys, and
 * the rest match by field name. The nickname is returned through TextFormatter.stripAllSpaces on
 * every read, while the stored value stays as it arrived.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

import app.util3.TextFormatter;

public class RoomADScheme {

    @SerializedName("useridx")
    private long userIdx;

    private String nickname;

    @SerializedName("serverid")
    private int serverId;

    @SerializedName("roomid")
    private long roomId;

    private String linkHint;

    private String content;

    public long getUserIdx() {
        return userIdx;
    }

    public String getNickname() {
        return TextFormatter.stripAllSpaces(nickname);
    }

    public int getServerId() {
        return serverId;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getLinkHint() {
        return linkHint;
    }

    public String getContent() {
        return content;
    }

    public void setUserIdx(long userIdx) {
        this.userIdx = userIdx;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setLinkHint(String linkHint) {
        this.linkHint = linkHint;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
