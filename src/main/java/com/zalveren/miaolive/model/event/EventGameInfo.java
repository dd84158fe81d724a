/*
 * Holds a game id and a long fromIdx, either given directly or decoded from a buffer.
 */
package com.zalveren.miaolive.model.event;

import app.util3.ByteUtil;

public class EventGameInfo {
    private int gameid;
    private long fromIdx;

    /**
     * Reads gameid at offset 0, then fromIdx with readLong64 at offset 4, directly after it.
     */
    public EventGameInfo(byte[] buffer) {
        gameid = ByteUtil.readMedium(buffer, 0);
        fromIdx = ByteUtil.readLong64(buffer, 4);
    }

    public EventGameInfo(int gameid, long fromIdx) {
        this.gameid = gameid;
        this.fromIdx = fromIdx;
    }

    public long getFromIdx() {
        return fromIdx;
    }

    public int getGameid() {
        return gameid;
    }


}
