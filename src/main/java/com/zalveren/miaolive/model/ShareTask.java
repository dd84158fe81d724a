package com.zalveren.miaolive.model;

/**
 * WeChat share task state from the socket: shares done, shares allowed, when the next share counts,
 * and the result code.
 */
public class ShareTask {

    private int sharedCount;

    private int totalCount;

    private int nextShareTime;

    private int result;

    public void setSharedCount(int sharedCount) {
        this.sharedCount = sharedCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setNextShareTime(int nextShareTime) {
        this.nextShareTime = nextShareTime;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
