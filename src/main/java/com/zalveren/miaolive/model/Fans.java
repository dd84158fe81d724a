/*
 * Holds one user entry from a fans list, as contained in FollowMe. The fields carry no
 * annotations, so anything that fills them by reflection matches them by their lowercase names.
 * Several accessors use names that differ from the field they touch, so a search by field name
 * misses them. Examples are getAnchorName for myname, getEachFans for hufan, getSign for
 * signatures and getGradeLevel, which pairs with setGrade.
 */
package com.zalveren.miaolive.model;

public class Fans {

    /**
     * This is an int, separate from the String userId and from realuidx. Each of the three has its
     * own accessor pair.
     */
    private int useridx;
    private int level;
    private String myname;
    private String bigpic;
    private String smallpic;
    private String signatures;
    private int gender;
    private int fansnum;
    private int starlevel;
    private int sendgift;
    private int friendnum;
    private int curexp;
    private int grade;
    private int hufan;
    private String userId;
    private int catfood;
    private int owncash;
    private int realuidx;

    /**
     * Returns myname. The matching setter is setMyname, not setAnchorName.
     */
    public String getAnchorName() {
        return myname;
    }

    public String getBigpic() {
        return bigpic;
    }

    public int getCatfood() {
        return catfood;
    }

    public int getCurexp() {
        return curexp;
    }

    /**
     * Reads hufan. setEachFans is its only writer.
     */
    public int getEachFans() {
        return hufan;
    }

    public int getFansnum() {
        return fansnum;
    }

    public int getFriendnum() {
        return friendnum;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Returns grade. A setGradeLevel counterpart does not exist; use setGrade.
     */
    public int getGradeLevel() {
        return grade;
    }

    public int getLevel() {
        return level;
    }

    public int getOwncash() {
        return owncash;
    }

    /**
     * The lowercase u in the name is deliberate: the accessor reads realuidx, and the setter is
     * spelled setRealuidx.
     */
    public int getRealuIdx() {
        return realuidx;
    }

    public int getSendgift() {
        return sendgift;
    }

    /**
     * Returns signatures, which setSignatures writes.
     */
    public String getSign() {
        return signatures;
    }

    public String getSmallPic() {
        return smallpic;
    }

    public int getStarlevel() {
        return starlevel;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the int useridx, while getUserId just above returns the separate String field.
     */
    public int getUserIdx() {
        return useridx;
    }

    public void setBigpic(String bigpic) {
        this.bigpic = bigpic;
    }

    public void setCatfood(int catfood) {
        this.catfood = catfood;
    }

    public void setCurexp(int curexp) {
        this.curexp = curexp;
    }

    public void setEachFans(int hufan) {
        this.hufan = hufan;
    }

    public void setFansnum(int fansnum) {
        this.fansnum = fansnum;
    }

    public void setFriendnum(int friendnum) {
        this.friendnum = friendnum;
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

    public void setMyname(String myname) {
        this.myname = myname;
    }

    public void setOwncash(int owncash) {
        this.owncash = owncash;
    }

    public void setRealuidx(int realuidx) {
        this.realuidx = realuidx;
    }

    public void setSendgift(int sendgift) {
        this.sendgift = sendgift;
    }

    public void setSignatures(String signatures) {
        this.signatures = signatures;
    }

    public void setSmallpic(String smallpic) {
        this.smallpic = smallpic;
    }

    public void setStarlevel(int starlevel) {
        this.starlevel = starlevel;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }
}
