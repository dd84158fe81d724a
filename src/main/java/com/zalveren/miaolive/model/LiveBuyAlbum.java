/*
 * Decodes the server reply to an album purchase: buyer idx, star idx, album id and a result code,
 * each of which can also be set afterwards.
 */
package com.zalveren.miaolive.model;

import app.util3.ByteUtil;

/**
 * 购买相册返回数据
 *
 */
public class LiveBuyAlbum {
    private long userIdx;
    private long starIdx;
    private int albumId;
    private int ret;

    /**
     * Two longs at offsets 0 and 8, then the album id at 16 and the result at 20, for a 24-byte
     * record.
     */
    public LiveBuyAlbum(byte[] buffer) {
        this.userIdx = ByteUtil.readLong64(buffer, 0);
        this.starIdx = ByteUtil.readLong64(buffer, 8);
        this.albumId = ByteUtil.readMedium(buffer, 16);
        this.ret = ByteUtil.readMedium(buffer, 20);
    }

    public int getAlbumId() {
        return albumId;
    }

    public int getRet() {
        return ret;
    }

    public long getStarIdx() {
        return starIdx;
    }

    public long getUserIdx() {
        return userIdx;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setStarIdx(long starIdx) {
        this.starIdx = starIdx;
    }

    public void setUserIdx(long userIdx) {
        this.userIdx = userIdx;
    }

}
