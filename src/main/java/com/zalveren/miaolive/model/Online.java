/*
 * Describes one live anchor entry: the stream address in flv, the room and server identifiers and
 * the user id. These are bound from the JSON keys lrid, roomid, serverid and useridx through
 * SerializedName. The accessors simply read and write the fields with no conversion.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

/**
 * 在线主播
 */
public class Online {

    private String flv;//视频流地址
    /**
     * Marked deprecated but still bound from the lrid key and exposed through getId and setId.
     */
    @SerializedName("lrid")
    @Deprecated
    private int id;
    private int phonetype;//手机登陆的类型
    private String position;//地址位置
    @SerializedName("roomid")
    private long roomId;//房间ID
    @SerializedName("serverid")
    private int serverId;

    public String getFlv() {
        return flv;
    }

    public int getId() {
        return id;
    }

    public int getPhonetype() {
        return phonetype;
    }

    public String getPosition() {
        return position;
    }

    public long getRoomId() {
        return roomId;
    }


    public int getServerId() {
        return serverId;
    }

    public void setFlv(String flv) {
        this.flv = flv;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhonetype(int phonetype) {
        this.phonetype = phonetype;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }


    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    /**
     * Declared after the accessors but bound like the other fields; its JSON key is useridx.
     */
    @SerializedName("useridx")
    private long userIdx;//主播ID

    public long getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(long userIdx) {
        this.userIdx = userIdx;
    }
}
