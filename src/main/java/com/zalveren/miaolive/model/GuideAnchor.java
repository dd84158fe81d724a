/*
 * Holds one anchor entry parsed by Gson: nickname, photo, sex, position, room and server ids,
 * online state, lianMaiStatus, allNum, levels and flv, plus a local selected flag. SerializedName
 * binds the server's lowercase keys to camel-case fields. The class has no logic beyond getters
 * and setters. It is Serializable, and every field is a primitive or String.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GuideAnchor implements Serializable {

    @SerializedName("allnum")
    private int allNum;
    private int anchorLevel;
    private String flv;
    /**
     * isOnline, like lianMaiStatus and newest, is an int flag stored as received with no boolean
     * helper.
     */
    private int isOnline;
    private int lianMaiStatus;
    /**
     * Mapped from the key new, which cannot be a Java field name because new is a keyword.
     */
    @SerializedName("new")
    private int newest;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("phonetype")
    private int phoneType;
    private String photo;
    private String position;
    @SerializedName("roomid")
    private long roomId;
    @SerializedName("serverid")
    private int serverId;
    private int sex;
    @SerializedName("starlevel")
    private int starLevel;
    @SerializedName("useridx")
    private long userIdx;
    /**
     * Starts true: Gson builds this class through its no-argument constructor, so the initializer
     * runs. The flag stays true unless the JSON carries a selected key or setSelected changes it.
     */
    private boolean selected = true;

    public int getAllNum() {
        return allNum;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public String getFlv() {
        return flv;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public int getLianMaiStatus() {
        return lianMaiStatus;
    }

    public int getNewest() {
        return newest;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPhoneType() {
        return phoneType;
    }

    public String getPhoto() {
        return photo;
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

    public int getSex() {
        return sex;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public long getUserIdx() {
        return userIdx;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public void setFlv(String flv) {
        this.flv = flv;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setLianMaiStatus(int lianMaiStatus) {
        this.lianMaiStatus = lianMaiStatus;
    }

    public void setNewest(int newest) {
        this.newest = newest;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public void setUserIdx(long userIdx) {
        this.userIdx = userIdx;
    }
}
