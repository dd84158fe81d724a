/*
 * Maps the base-info block of a user profile from JSON via Gson, whose @SerializedName annotations
 * bind server keys such as useridx and myname to differently named fields. Fields without the
 * annotation, such as level, gender and userId, use their own names as keys. The name and the
 * signature are filtered when they are read, not when they are set.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

import app.util3.TextFormatter;

public class UserBase {
    @SerializedName(value = "useridx")
    private long userIdx;
    @SerializedName(value = "myname")
    private String anchorName;
    private int level;
    private int gender;
    @SerializedName(value = "ProfileFrameID")
    private int headFrameID;
    @SerializedName(value = "smallpic")
    private String smallPic;
    @SerializedName(value = "bigpic")
    private String bigPic;
    @SerializedName(value = "grade")
    private int gradeLevel;
    @SerializedName(value = "curexp")
    private int curExp;
    @SerializedName(value = "realuidx")
    private long realuIdx;
    @SerializedName(value = "signatures")
    private String sign;

    private String userId;

    public String getAnchorName() {
        // Filtering runs on every read and the result is written back into anchorName, so the raw
        // value from Gson or setAnchorName is replaced on the first call and later calls filter
        // text that is already filtered.
        anchorName = TextFormatter.removeBismillahMarks(anchorName);
        return anchorName = TextFormatter.stripLineBreaks(anchorName);
    }

    public String getBigPic() {
        return bigPic;
    }

    public int getCurExp() {
        return curExp;
    }

    public int getGender() {
        return gender;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public int getHeadFrameID() {
        return headFrameID;
    }

    public int getLevel() {
        return level;
    }

    public long getRealuIdx() {
        return realuIdx;
    }

    public String getSign() {
        // Only Bismillah marks are removed, so line breaks are kept; as in getAnchorName, the
        // result overwrites the stored sign.
        return sign = TextFormatter.removeBismillahMarks(sign);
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

    public void setAnchorName(String anchorName) {
        // Stores the raw name; filtering waits until getAnchorName is called.
        this.anchorName = anchorName;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public void setCurExp(int curExp) {
        this.curExp = curExp;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public void setHeadFrameID(int headFrameID) {
        this.headFrameID = headFrameID;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRealuIdx(long realuIdx) {
        this.realuIdx = realuIdx;
    }

    public void setSign(String sign) {
        // Stores the text unfiltered; getSign filters it later.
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
