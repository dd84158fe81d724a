/*
 * Wraps one InviteInfoBean reference in the inviteInfo field; the outer class only gets and sets
 * it, and it stays null until set.
 */
package com.zalveren.miaolive.model;

/**
 * 私信红包邀请
 */
public class RedInviteInfo {

    private InviteInfoBean inviteInfo;

    public InviteInfoBean getInviteInfo() {
        return inviteInfo;
    }

    public void setInviteInfo(InviteInfoBean inviteInfo) {
        this.inviteInfo = inviteInfo;
    }

    /**
     * Static nested, so it can be created without an outer instance. Counts and the per-invite
     * reward are plain ints and the wallet balance is a float. Nothing ties remainNum, invitedNum
     * and limitNum together.
     */
    public static class InviteInfoBean {

        private int remainNum;//剩余领取次数
        private float myWallet;//我的钱包余额
        private int invitedNum;//已邀请人数
        private int rewardCash;//邀请一人获得多少钱
        private int limitNum;//邀请上限
        private long useridx;

        public int getRemainNum() {
            return remainNum;
        }

        public void setRemainNum(int remainNum) {
            this.remainNum = remainNum;
        }

        public float getMyWallet() {
            return myWallet;
        }

        public void setMyWallet(float myWallet) {
            this.myWallet = myWallet;
        }

        public int getInvitedNum() {
            return invitedNum;
        }

        public void setInvitedNum(int invitedNum) {
            this.invitedNum = invitedNum;
        }

        public int getRewardCash() {
            return rewardCash;
        }

        public void setRewardCash(int rewardCash) {
            this.rewardCash = rewardCash;
        }

        public int getLimitNum() {
            return limitNum;
        }

        public void setLimitNum(int limitNum) {
            this.limitNum = limitNum;
        }

        public long getUseridx() {
            return useridx;
        }

        public void setUseridx(long useridx) {
            this.useridx = useridx;
        }
    }


}
