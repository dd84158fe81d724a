/*
 * Decodes a fixed-layout byte buffer into level, experience, user id, head-check, mic, push and
 * pull string, gender-change and region fields. The numeric fields sit on a four-byte stride and
 * each string takes 256 bytes, which is why the offsets jump from 24 to 280 to 536. The
 * no-argument constructor leaves all fields at their defaults.
 */
package com.zalveren.miaolive.model.event;

import app.util3.ByteUtil;

public class EventExInfo {
    private int gradeLevel;
    private int curExp;
    private int nextExp;//下一级别总经验值
    private int nUserIDx;//用户ID
    private int nCheckHeadStatus;//头像认证状态
    private int nMultiMicID;
    private String szPush;
    private String szPull;
    private int nCanModGender;//可修改性别次数
    private int nRegion;//地区

    public EventExInfo() {
    }

    /**
     * Offsets must match the sender's layout. szPush spans 24 to 279, szPull starts at 24 + 256 =
     * 280, and nCanModGender starts at 280 + 256 = 536, so changing one string length shifts every
     * later field. nRegion is the last field read, starting at offset 540.
     */
    public EventExInfo(byte[] mExInfo) {
        gradeLevel = ByteUtil.readMedium(mExInfo, 0);
        curExp = ByteUtil.readMedium(mExInfo, 4);
        nextExp = ByteUtil.readMedium(mExInfo, 8);
        nUserIDx = ByteUtil.readMedium(mExInfo, 12);
        nCheckHeadStatus = ByteUtil.readMedium(mExInfo, 16);
        nMultiMicID = ByteUtil.readMedium(mExInfo, 20);
        szPush = ByteUtil.readString(mExInfo, 24, 256);
        szPull = ByteUtil.readString(mExInfo, 280, 256);
        nCanModGender = ByteUtil.readMedium(mExInfo, 536);
        nRegion = ByteUtil.readMedium(mExInfo, 540);
    }

    public int getCurExp() {
        return curExp;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public int getNextExp() {
        return nextExp;
    }

    public int getnCanModGender() {
        return nCanModGender;
    }

    public int getnCheckHeadStatus() {
        return nCheckHeadStatus;
    }

    public int getnRegion() {
        return nRegion;
    }

    public int getnUserIDx() {
        return nUserIDx;
    }

    public void setCurExp(int curExp) {
        this.curExp = curExp;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public void setNextExp(int nextExp) {
        this.nextExp = nextExp;
    }

    public void setnCanModGender(int nCanModGender) {
        this.nCanModGender = nCanModGender;
    }

    public void setnCheckHeadStatus(int nCheckHeadStatus) {
        this.nCheckHeadStatus = nCheckHeadStatus;
    }

    public void setnRegion(int nRegion) {
        this.nRegion = nRegion;
    }

    public void setnUserIDx(int nUserIDx) {
        this.nUserIDx = nUserIDx;
    }
}
