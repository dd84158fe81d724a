/*
 * Plain holder for one daily task record: integer id, progress, total, status, start time and
 * type, plus fixed-size character buffers for content, name, picture link and title, each read and
 * replaced through its own getter and setter with no other logic.
 */
package com.zalveren.miaolive.model.mytask;

/**
 * The preallocated buffer sizes 128, 64, 200 and 64 match the string widths that
 * MyTask.EveryDayTask.fillBuffer reads at offsets 20, 148, 212 and 412.
 */
public class EveryDayTask {

    /**
     * 任务ID
     */
    int nID;

    /**
     * 进度
     */
    int nCompletion;

    /**
     * 总共完成进度
     */
    int nAllCpt;

    /**
     * 任务状态 0：初始状态，1：完成但是没有领取，2：已经领取
     */
    int nTask_status;

    /**
     * 时间，这不知道是什么
     */
    int dwStartTime;

    /**
     * 任务的日常活动区域
     */
    char[] szContent = new char[128];

    /**
     * 任务名字(不一定显示)
     */
    char[] szName = new char[64];

    /**
     * 任务图标
     */
    char[] szPicUrl = new char[200];

    /**
     * 任务的标题
     */
    char[] szTitle = new char[64];

    /**
     * 任务类型
     */
    int nType;


    public int getDwStartTime() {
        return dwStartTime;
    }

    /**
     * Returns the array itself rather than a copy, so writes through the result change this task;
     * the other char[] getters behave the same way.
     */
    public char[] getSzContent() {
        return szContent;
    }

    public char[] getSzName() {
        return szName;
    }

    public char[] getSzPicUrl() {
        return szPicUrl;
    }

    public char[] getSzTitle() {
        return szTitle;
    }

    public int getnAllCpt() {
        return nAllCpt;
    }

    public int getnCompletion() {
        return nCompletion;
    }

    public int getnID() {
        return nID;
    }

    public int getnTask_status() {
        return nTask_status;
    }

    public int getnType() {
        return nType;
    }

    public void setDwStartTime(int dwStartTime) {
        this.dwStartTime = dwStartTime;
    }

    /**
     * Replaces the preallocated 128-char buffer with the given array; no length check is made, so
     * the held array can be any size or null afterwards, and the other char[] setters work alike.
     */
    public void setSzContent(char[] szContent) {
        this.szContent = szContent;
    }

    public void setSzName(char[] szName) {
        this.szName = szName;
    }

    public void setSzPicUrl(char[] szPicUrl) {
        this.szPicUrl = szPicUrl;
    }

    public void setSzTitle(char[] szTitle) {
        this.szTitle = szTitle;
    }

    public void setnAllCpt(int nAllCpt) {
        this.nAllCpt = nAllCpt;
    }

    public void setnCompletion(int nCompletion) {
        this.nCompletion = nCompletion;
    }

    public void setnID(int nID) {
        this.nID = nID;
    }

    public void setnTask_status(int nTask_status) {
        this.nTask_status = nTask_status;
    }

    public void setnType(int nType) {
        this.nType = nType;
    }


}
