/*
 * Holds follow and fan counts together with a shortidx value, using plain accessors.
 */
package com.zalveren.miaolive.model;

public class FollowCode {

    private int followNum;//我关注的人数量
    private int _fansNum;//关注我的的人数量
    private long shortidx;

    public int getFollowNum() {
        return followNum;
    }

    public long getShortidx() {
        return shortidx;
    }

    /**
     * The accessor names keep the underscore of _fansNum, as get_fansNum and set_fansNum.
     */
    public int get_fansNum() {
        return _fansNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public void setShortidx(long shortidx) {
        this.shortidx = shortidx;
    }

    public void set_fansNum(int _fansNum) {
        this._fansNum = _fansNum;
    }
}
