/*
 * Carries one member's entry in a family listing as plain int and String fields with matching
 * getters and setters; nothing is derived, checked or converted. No field has a SerializedName
 * annotation, so any reflective JSON binding has to use keys spelled exactly like the field names,
 * such as anchorlevel, myname and useridx.
 */
package com.zalveren.miaolive.model;

/**
 * 我的家族信息
 */

public class MyFamilyInfo {

    private int anchorlevel;
    private int cash;
    private int gender;
    private int grade;
    private int lead;
    private int level;
    private String myname;
    private String photo;
    /**
     * useridx is an int here, unlike the long user ids in the other models, so values outside the
     * int range cannot be stored.
     */
    private int useridx;

    public int getAnchorlevel() {
        return anchorlevel;
    }

    public int getCash() {

        return cash;
    }

    public int getGender() {
        return gender;
    }

    public int getGrade() {
        return grade;
    }

    public int getLead() {
        return lead;
    }

    public int getLevel() {
        return level;
    }

    public String getMyname() {
        return myname;
    }

    public String getPhoto() {
        return photo;
    }

    public int getUseridx() {
        return useridx;
    }

    public void setAnchorlevel(int anchorlevel) {
        this.anchorlevel = anchorlevel;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setLead(int lead) {
        this.lead = lead;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMyname(String myname) {
        this.myname = myname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }
}
