/*
 * Pairs an Anchor with a long fromIdx, and both can be replaced after construction.
 */
package com.zalveren.miaolive.model.event;

import com.zalveren.miaolive.model.Anchor;

public class EventChangeRoom {
    private Anchor anchor;
    private long fromIdx;

    /**
     * Leaves fromIdx at 0, so a reader cannot tell this case apart from an explicit index of 0.
     */
    public EventChangeRoom(Anchor anchor) {
        this.anchor = anchor;
    }

    public EventChangeRoom(long fromIdx,Anchor anchor) {
        this.fromIdx = fromIdx;
        this.anchor = anchor;
    }

    public Anchor getAnchor() {
        return anchor;
    }

    public long getFromIdx() {
        return fromIdx;
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }

    public void setFromIdx(long fromIdx) {
        this.fromIdx = fromIdx;
    }
}
