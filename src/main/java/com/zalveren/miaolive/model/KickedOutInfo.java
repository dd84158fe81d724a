/*
 * Carries the kicked user's idx and a system time from the server's kick callback; both are plain
 * values with getters and setters.
 */
package com.zalveren.miaolive.model;

/**
 * 踢人流程服务器回调数据
 *
 */

public class KickedOutInfo {

    private long idx;
    private long sysTime;

    public KickedOutInfo() {
    }

    public KickedOutInfo(long idx, long sysTime) {
        this.idx = idx;
        this.sysTime = sysTime;
    }

    public long getIdx() {
        return idx;
    }

    public long getSysTime() {
        return sysTime;
    }

    public void setIdx(long idx) {
        this.idx = idx;
    }

    public void setSysTime(long sysTime) {
        this.sysTime = sysTime;
    }
}
