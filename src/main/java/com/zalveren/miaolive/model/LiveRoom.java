/*
 * JSON-mapped summary of a live room and its host: room id, user idx, server id, nickname, level,
 * gender, lead flag and photo. Only roomid and useridx need @SerializedName; every other key must
 * match its field name.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class LiveRoom {
    @SerializedName("roomid")
    private long roomId;
    private String nickname;
    @SerializedName("useridx")
    private long userIdx;
    private int serverId;
    private int level;
    private int gender;
    private int lead;
    private String photo;

    public int getGender() {
        return gender;
    }

    public int getLead() {
        return lead;
    }

    public int getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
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

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLead(int lead) {
        this.lead = lead;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Takes an int that widens into the long field, so setRoomId and setUserIdx can only store ids
     * within the int range.
     */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }
}
