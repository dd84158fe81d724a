/*
 * Holds two longs, fromIdx and kickOutIdx, both fixed at construction because the class has no
 * setters.
 */
package com.zalveren.miaolive.model.event;

public class KickOut {
    private long fromIdx;
    private long kickOutIdx;


    public KickOut(long fromIdx, long kickOutIdx) {
        this.fromIdx = fromIdx;
        this.kickOutIdx = kickOutIdx;
    }

    public long getFromIdx() {
        return fromIdx;
    }

    public long getKickOutIdx() {

        return kickOutIdx;
    }

}
