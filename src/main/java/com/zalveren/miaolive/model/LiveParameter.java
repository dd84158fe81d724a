/*
 * Process-wide holder of live-stream encoding settings: bitrate range, frame value and capture
 * size. The fields start at 800, 0, 0, 360 and 640 and keep those values until init copies in a
 * server buffer.
 */
package com.zalveren.miaolive.model;

import app.util3.ByteUtil;

/**
 * 直播参数单例类
 *
 */

public class LiveParameter {
    private int maxRate = 800;
    private int minRate = 0;
    private int frame;
    private int captureWidth = 360;
    private int captureHeight = 640;


    /**
     * Declared volatile so that the unsynchronized first null check in getInstance sees a fully
     * built instance.
     */
    private static volatile LiveParameter liveParameter;

    private LiveParameter() {

    }

    public static LiveParameter getInstance() {
        if (liveParameter == null) {
            synchronized (LiveParameter.class) {
                if (liveParameter == null) {
                    liveParameter = new LiveParameter();
                }
            }
        }
        return liveParameter;
    }

    /**
     * Overwrites all five fields from ints at offsets 0, 4, 8, 12 and 16; calling it again
     * replaces them.
     */
    public void init(byte[] buffer) {
        maxRate = ByteUtil.readMedium(buffer, 0);
        minRate = ByteUtil.readMedium(buffer, 4);
        frame = ByteUtil.readMedium(buffer, 8);
        captureWidth = ByteUtil.readMedium(buffer, 12);
        captureHeight = ByteUtil.readMedium(buffer, 16);

    }


    public int getCaptureHeight() {
        return captureHeight;
    }

    public int getCaptureWidth() {
        return captureWidth;
    }

    public int getFrame() {
        return frame;
    }

    public int getMaxRate() {
        return maxRate;
    }

    public int getMinRate() {
        return minRate;
    }
}
