/*
 * Maps the non-base part of a user profile from JSON via Gson: wallet, levels, social counts,
 * area, nation and follow or sign-in state. @SerializedName binds lowercase server keys to
 * camelCase fields, and unannotated fields use their own names as keys. Every value is plain
 * stored data with no derived logic and no filtering.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class UserOther {
    /**
     * Has no annotation, so the JSON key is vipExpirationDate, and the value is kept as an int.
     */
    private int vipExpirationDate;
    private int anchorLevel;
    @SerializedName(value = "owncash")
    private int ownCash;
    @SerializedName(value = "starlevel")
    private int starLevel;
    @SerializedName(value = "friendnum")
    private int friendNum;
    @SerializedName(value = "fansnum")
    private int fansNum;
    @SerializedName(value = "areaid")
    private int areaId;
    @SerializedName(value = "hufan")
    private int eachFans;
    /**
     * The server key sendgift fills consume, which is a long like catFood, while the counters
     * above are ints.
     */
    @SerializedName(value = "sendgift")
    private long consume;
    @SerializedName(value = "catfood")
    private long catFood;
    //是否已关注
    private int isFollow;
    //是否已签到
    private int isSign;
    //国家名
    private String nation;
    //国旗
    private String nationFlag;

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public int getAreaId() {
        return areaId;
    }

    /**
     * Returns the long read from the catfood key.
     */
    public long getCatFood() {
        return catFood;
    }

    public long getConsume() {
        return consume;
    }

    public int getEachFans() {
        return eachFans;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getFriendNum() {
        return friendNum;
    }

    /**
     * Returns the raw int from JSON; the class does not turn it into a boolean, so callers compare
     * the value themselves.
     */
    public int getIsFollow() {
        return isFollow;
    }

    /**
     * Also a raw int flag, left for callers to interpret.
     */
    public int getIsSign() {
        return isSign;
    }

    public String getNation() {
        return nation;
    }

    public String getNationFlag() {
        return nationFlag;
    }

    /**
     * An int parsed from the owncash key, unlike the long cash kept in User.
     */
    public int getOwnCash() {
        return ownCash;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public int getVipExpirationDate() {
        return vipExpirationDate;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setCatFood(long catFood) {
        this.catFood = catFood;
    }

    public void setConsume(long consume) {
        this.consume = consume;
    }

    public void setEachFans(int eachFans) {
        this.eachFans = eachFans;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setNationFlag(String nationFlag) {
        this.nationFlag = nationFlag;
    }

    public void setOwnCash(int ownCash) {
        this.ownCash = ownCash;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public void setVipExpirationDate(int vipExpirationDate) {
        this.vipExpirationDate = vipExpirationDate;
    }
}
