package com.zalveren.miaolive.model;

/**
 * Star live time from the socket: the valid duration and the total duration.
 */
public class SuperTubeKitInfo {

    private int validDuration;

    private int totalDuration;

    public void setValidDuration(int validDuration) {
        this.validDuration = validDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public int getValidDuration() {
        return validDuration;
    }

    public int getTotalDuration() {
        return totalDuration;
    }
}
