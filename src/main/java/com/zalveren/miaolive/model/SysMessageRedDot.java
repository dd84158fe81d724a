/*
 * Records system, comment and praise flags for one user. The three-argument constructor takes uid
 * once from UserManager's instance, so the stored uid does not follow a later change of user. The
 * no-argument constructor leaves every field at 0 for setters to fill.
 */
package com.zalveren.miaolive.model;

import app.manager.UserManager;

public class SysMessageRedDot {

    private int commentFlag;

    /**
     * Neither constructor sets id; it stays 0 until setId runs.
     */
    private int id;

    private int praiseFlag;

    private int sysFlag;

    private long uid;

    public SysMessageRedDot() {
    }

    public SysMessageRedDot(int sysFlag, int commentFlag, int praiseFlag) {
        this.uid = UserManager.getInstance().getUserId();
        this.sysFlag = sysFlag;
        this.commentFlag = commentFlag;
        this.praiseFlag = praiseFlag;
    }

    public int getCommentFlag() {
        return commentFlag;
    }

    public int getId() {
        return id;
    }

    public int getPraiseFlag() {
        return praiseFlag;
    }

    public int getSysFlag() {
        return sysFlag;
    }

    public long getUid() {
        return uid;
    }

    public void setCommentFlag(int commentFlag) {
        this.commentFlag = commentFlag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPraiseFlag(int praiseFlag) {
        this.praiseFlag = praiseFlag;
    }

    public void setSysFlag(int sysFlag) {
        this.sysFlag = sysFlag;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
