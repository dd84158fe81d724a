package com.zalveren.miaolive.model.event;

/**
 * Whether I get notified when anchors I follow go live.
 */
public class EventLoginNotifyLive {

    private boolean isNotifyLive;

    public boolean isNotifyLive() {
        return isNotifyLive;
    }

    public void setIsNotifyLive(boolean isNotifyLive) {
        this.isNotifyLive = isNotifyLive;
    }
}
