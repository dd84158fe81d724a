/*
 * Holds a family's profile and contact details, filled from JSON by Gson with plain accessors and
 * no checks. Four fields take lowercase keys through SerializedName: useridx, weixin, flevel and
 * roomid. The rest match keys by their Java names under Gson's default naming, so renaming one of
 * those fields changes which key fills it.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class FamilyInfo {

    /**
     * Changing the field name is harmless here because the key is fixed by the annotation.
     * Changing the key string is not harmless.
     */
    @SerializedName("useridx")
    private long userIdx;
    /**
     * No annotation, so this field and those below it up to familyNum depend on their exact Java
     * names.
     */
    private String familyName;
    private String nickName;
    private int gender;
    private String mobilePhone;
    @SerializedName("weixin")
    private String weiXin;
    private String qq;
    private String notice;
    private int familyNum;
    @SerializedName("flevel")
    private int fLevel;
    /**
     * Kept as a long, matching userIdx, rather than an int like familyNum.
     */
    @SerializedName("roomid")
    private long roomId;

    public String getFamilyName() {
        return familyName;
    }

    public int getFamilyNum() {
        return familyNum;
    }

    public int getGender() {
        return gender;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNotice() {
        return notice;
    }

    public String getQq() {
        return qq;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getUserIdx() {
        return userIdx;
    }

    public String getWeiXin() {
        return weiXin;
    }

    /**
     * The accessor pair keeps the lowercase f after get and set, mirroring the field name fLevel.
     */
    public int getfLevel() {
        return fLevel;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setFamilyNum(int familyNum) {
        this.familyNum = familyNum;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setUserIdx(long userIdx) {
        this.userIdx = userIdx;
    }

    public void setWeiXin(String weiXin) {
        this.weiXin = weiXin;
    }

    public void setfLevel(int fLevel) {
        this.fLevel = fLevel;
    }
}
