package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Common part of the ads the server sends (pop-up ads and splash ads): the picture and the room a
 * tap leads to. A roomId of 0 means the ad leads to no room.
 */
public class Ad implements Serializable {

    private String imageUrl;

    @SerializedName("roomid")
    private long roomId;

    @SerializedName("serverid")
    private int serverId;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getServerId() {
        return serverId;
    }
}
