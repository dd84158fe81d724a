/*
 * Keeps the inviter-side state of one live invite: the target user, type, live id and key given at
 * creation, plus a reply result filled in later through setReplyRet. Every field has a setter, so
 * one instance can be reused for another invite.
 */
package com.zalveren.miaolive.model;

/**
 * 邀请信息（邀请方）
 *
 */

public class InviteLiveInfo {

    /**
     * 被邀请用户ID
     */
    private long inviteIdx;

    /**
     * 邀请类型
     */
    private int inviteType;


    /**
     * 回复结果，默认值为0
     */
    private int replyRet;

    /**
     * 直播ID
     */
    private int liveId;

    /**
     * 直播密码
     */
    private String liveKey;

    /**
     * replyRet is not a parameter, so it keeps its default until setReplyRet runs.
     */
    public InviteLiveInfo(long inviteIdx, int inviteType, int liveId, String liveKey) {
        this.inviteIdx = inviteIdx;
        this.inviteType = inviteType;
        this.liveId = liveId;
        this.liveKey = liveKey;
    }

    public long getInviteIdx() {
        return inviteIdx;
    }

    public int getInviteType() {
        return inviteType;
    }

    public int getLiveId() {
        return liveId;
    }

    public String getLiveKey() {
        return liveKey;
    }

    public int getReplyRet() {
        return replyRet;
    }

    public void setInviteIdx(long inviteIdx) {
        this.inviteIdx = inviteIdx;
    }

    public void setInviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setLiveKey(String liveKey) {
        this.liveKey = liveKey;
    }

    public void setReplyRet(int replyRet) {
        this.replyRet = replyRet;
    }

}
