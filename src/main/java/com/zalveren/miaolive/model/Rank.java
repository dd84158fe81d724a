/*
 * Extends Anchor with ranking figures: fan and friend counts, a contribution total read from the
 * sumprice key, cash, level and grade. getLevel and setLevel are overridden to read and write this
 * class's own level field, so calls on a Rank use this field rather than anything Anchor stores.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

/**
 * 排名列表
 */

public class Rank extends Anchor {

    @SerializedName("fansnum")
    private int fansNum;
    @SerializedName("friendnum")
    private int friendNum;
    /**
     * Held as a long, as is cash, so large sums fit without int overflow.
     */
    @SerializedName("sumprice")
    private long contribution;//贡献值
    private long cash;//现金
    private int level;//等级
    private int grade;//家族等级


    public int getFansNum() {
        return fansNum;
    }


    public int getFriendNum() {
        return friendNum;
    }


    public long getContribution() {
        return contribution;
    }

    public void setContribution(long contribution) {
        this.contribution = contribution;
    }

    public long getCash() {
        return cash;
    }


    @Override
    public int getLevel() {
        return level;
    }


    public int getGrade() {
        return grade;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }


    public void setCash(long cash) {
        this.cash = cash;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

}
