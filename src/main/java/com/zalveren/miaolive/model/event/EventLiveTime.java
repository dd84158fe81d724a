/*
 * Holds a single long liveTime, which stays zero until setLiveTime is called.
 */
package com.zalveren.miaolive.model.event;

public class EventLiveTime {
    private long liveTime;

    public long getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(long liveTime) {
        this.liveTime = liveTime;
    }
}
