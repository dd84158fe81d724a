/*
 * Carries one user search result, filled by Gson from JSON and Serializable so it can be passed on
 * whole. Fields with @SerializedName take their value from the JSON key named there, so renaming
 * those fields does not affect parsing, but changing an annotation string does. Unannotated fields
 * must keep names equal to their JSON keys. Getters and setters only read and write the fields.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Search implements Serializable {
    
    private int fansNum;
    
    private int friendNum;
    
    private int gender;
    
    /**
     * The JSON key grade fills gradeLevel, which is a separate value from the plain level field
     * below.
     */
    @SerializedName("grade")
    private int gradeLevel;
    /**
     * The key must match the JSON exactly, capitals included, because Gson compares names
     * case-sensitively by default.
     */
    @SerializedName("ProfileFrameID")
    private int headFrame;

    private int level;
    
    @SerializedName("livetype")
    private int liveType;

    @SerializedName("nickName")
    private String nickname;
    
    private int row;
    
    @SerializedName("signatures")
    private String sign;
    
    @SerializedName("smallpic")
    private String smallPic;
    
    /**
     * userId is a string and userIdx a number; each is read from its own JSON key and neither is
     * derived from the other.
     */
    private String userId;
    
    private long userIdx;
    
    public int getFansNum() {
        return fansNum;
    }
    
    public int getFriendNum() {
        return friendNum;
    }
    
    public int getGender() {
        return gender;
    }
    
    public int getGradeLevel() {
        return gradeLevel;
    }
    
    public int getHeadFrame() {
        return headFrame;
    }
    
    public int getLevel() {
        return level;
    }
    
    public int getLiveType() {
        return liveType;
    }
    
    public String getNickname() {
        return nickname;
    }
    
    public int getRow() {
        return row;
    }
    
    public String getSign() {
        return sign;
    }
    
    public String getSmallPic() {
        return smallPic;
    }
    
    public String getUserId() {
        return userId;
    }
    
    public long getUserIdx() {
        return userIdx;
    }
    
    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }
    
    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }
    
    public void setGender(int gender) {
        this.gender = gender;
    }
    
    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }
    
    public void setHeadFrame(int headFrame) {
        this.headFrame = headFrame;
    }
    
    public void setLevel(int level) {
        this.level = level;
    }
    
    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }
    
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    
    public void setRow(int row) {
        this.row = row;
    }
    
    public void setSign(String sign) {
        this.sign = sign;
    }
    
    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }
    
    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    public void setUserIdx(long userIdx) {
        this.userIdx = userIdx;
    }
}
