/*
 * Decodes a notice that an anchor's live stream changed: the anchor idx, a stream id at offset 8,
 * and a new stream URL read from up to 256 bytes starting at offset 12.
 */
package com.zalveren.miaolive.model;

import app.util3.ByteUtil;

/**
 * 直播ID改变
 *
 */

public class LiveChange {

    private long anchorIDx;
    private int rtmpID;
    private String liveUrl;

    public LiveChange(byte[] buffer) {
        anchorIDx = ByteUtil.readLong64(buffer, 0);
        rtmpID = ByteUtil.readMedium(buffer, 8);
        liveUrl = ByteUtil.readString(buffer, 12, 256);
    }

    public long getAnchorIDx() {
        return anchorIDx;
    }

    public String getLiveUrl() {
        return liveUrl;
    }
}
