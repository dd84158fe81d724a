/*
 * Decodes a fixed-layout binary message about a change of streaming address into a user id, an
 * rtmp number and an rtmp URL, using ByteUtil readers at fixed byte offsets.
 */
package com.zalveren.miaolive.model;

import app.util3.ByteUtil;

public class ChangeCdnInfo {

    private long userIdx;
    /**
     * rtmp直播编号
     */
    private int rtmpId;
    /**
     * rtmp直播地址
     */
    private String rtmpUrl;

    /**
     * The user id is read with readMedium at offset 0 and the rtmp number at offset 4, and the URL
     * is read by readString starting at offset 8. The array must reach these offsets.
     */
    public ChangeCdnInfo(byte[] data) {
        userIdx = ByteUtil.readMedium(data, 0);
        rtmpId = ByteUtil.readMedium(data, 4);
        rtmpUrl = ByteUtil.readString(data, 8, 256);
    }

    public int getRtmpId() {
        return rtmpId;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public long getUserIdx() {
        return userIdx;
    }

    public void setRtmpId(int rtmpId) {
        this.rtmpId = rtmpId;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public void setUserIdx(long userIdx) {
        this.userIdx = userIdx;
    }
}
