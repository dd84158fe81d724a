package com.zalveren.miaolive.model.event;

/**
 * The push url the socket gave me for going live.
 */
public class EventRtmpInfo {

    private String liveUrl;

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }
}
