/*
 * Plain holder for a like event: how many likes, and from which user idx to which user idx. All
 * three fields stay 0 until their setters are called.
 */
package com.zalveren.miaolive.model;

public class Like {
    private int count;
    private long fromUserIdx;
    private long toUserIdx;

    public int getCount() {
        return count;
    }

    public long getFromUserIdx() {
        return fromUserIdx;
    }

    public long getToUserIdx() {
        return toUserIdx;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFromUserIdx(long fromUserIdx) {
        this.fromUserIdx = fromUserIdx;
    }

    public void setToUserIdx(long toUserIdx) {
        this.toUserIdx = toUserIdx;
    }
}
