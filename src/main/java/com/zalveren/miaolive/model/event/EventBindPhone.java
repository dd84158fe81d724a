package com.zalveren.miaolive.model.event;

/**
 * Socket tip asking the user to bind a phone.
 */
public class EventBindPhone {

    private String messageTip;

    public EventBindPhone(String messageTip) {
        this.messageTip = messageTip;
    }

    public String getMessageTip() {
        return messageTip;
    }
}
