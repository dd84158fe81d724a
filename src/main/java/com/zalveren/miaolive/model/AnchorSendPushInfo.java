/*
 * Holds a single long, superIdx, with a plain getter and setter.
 */
package com.zalveren.miaolive.model;

public class AnchorSendPushInfo {

    private long superIdx;

    public long getSuperIdx() {
        return superIdx;
    }

    public void setSuperIdx(long superIdx) {
        this.superIdx = superIdx;
    }
}
