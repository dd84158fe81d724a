/*
 * Maps one guard list entry from JSON through Gson, with SerializedName binding lowercase server
 * keys such as bigpic, currxp, myname, smallpic and useridx to camel-case fields. It holds profile
 * data (pictures, name, gender, signatures), progress values (currExp, grade, level, total) and
 * the entry's rowNo. It has plain getters and setters and no logic of its own.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class Guard {

    @SerializedName("bigpic")
    private String bigPic;
    /**
     * Filled from the JSON key currxp.
     */
    @SerializedName("currxp")
    private int currExp;
    private int gender;
    private int grade;
    private int level;
    /**
     * Filled from myname, so a JSON key called name is not read into this field.
     */
    @SerializedName("myname")
    private String name;
    private int rowNo;
    private String signatures;
    @SerializedName("smallpic")
    private String smallPic;
    private int total;
    /**
     * userId is a string kept beside the numeric userIdx; both are stored exactly as received.
     */
    private String userId;
    @SerializedName("useridx")
    private long userIdx;

    public String getBigPic() {
        return bigPic;
    }

    public int getCurrExp() {
        return currExp;
    }

    public int getGender() {
        return gender;
    }

    public int getGrade() {
        return grade;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public int getRowNo() {
        return rowNo;
    }

    public String getSignatures() {
        return signatures;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public int getTotal() {
        return total;
    }

    public String getUserId() {
        return userId;
    }

    public long getUserIdx() {
        return userIdx;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public void setCurrExp(int currExp) {
        this.currExp = currExp;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRowNo(int rowNo) {
        this.rowNo = rowNo;
    }

    public void setSignatures(String signatures) {
        this.signatures = signatures;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIdx(long userIdx) {
        this.userIdx = userIdx;
    }
}
