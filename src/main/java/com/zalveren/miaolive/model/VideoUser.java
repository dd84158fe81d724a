/*
 * Profile data for one user, filled from JSON by Gson and Serializable so the whole object can be
 * passed along. Annotated fields take JSON keys whose names differ from the field names (bgphoto,
 * headphoto, uidx, vNum); the other fields use their own names as keys. Text fields hold Base64
 * and are decoded on every getter call, while counts, ids and coordinates are returned as stored.
 */
package com.zalveren.miaolive.model;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoUser implements Serializable {

    @SerializedName("bgphoto")
    private String bgPhoto;
    /**
     * Without SerializedName, Gson reads JSON keys spelled exactly like these fields, for example
     * fansNum.
     */
    private int fansNum;
    private int followNum;
    private int gender;

    @SerializedName("headphoto")
    private String headPhoto;
    private int isFollow;

    private double latitude;
    private double longitude;
    private String nickName;
    private String phoneBrand;
    private String signature;
    private String states;

    /**
     * JSON key uidx lands here as a long, and getUserIdx returns it as stored.
     */
    @SerializedName("uidx")
    private long userIdx;

    @SerializedName("vNum")
    private int videoNum;
    private int zanNum;

    /**
     * Only null returns "" directly. Unlike getDecode in VideoInfo and VideoType, an empty string
     * is still passed to Base64.decode. Malformed input makes Base64.decode throw
     * IllegalArgumentException, and nothing here catches it.
     */
    public String getDecode(String str) {
        if(str == null) {
            return "";
        } else {
            return new String(Base64.decode(str, Base64.NO_WRAP));
        }
    }

    public String getBgPhoto() {
        return getDecode(bgPhoto);
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadPhoto() {
        return getDecode(headPhoto);
    }

    public int getIsFollow() {
        return isFollow;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNickName() {
        return getDecode(nickName);
    }

    public String getPhoneBrand() {
        return getDecode(phoneBrand);
    }

    public String getSignature() {
        return getDecode(signature);
    }

    public String getStates() {
        return getDecode(states);
    }

    public long getUserIdx() {
        return userIdx;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public int getZanNum() {
        return zanNum;
    }

    /**
     * Setters store values as given, so every String that a getter decodes must be set as Base64
     * text.
     */
    public void setBgPhoto(String bgPhoto) {
        this.bgPhoto = bgPhoto;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStates(String states) {
        this.states = states;
    }

    public void setUserIdx(long userIdx) {
        this.userIdx = userIdx;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }
}
