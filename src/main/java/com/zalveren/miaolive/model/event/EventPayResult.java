package com.zalveren.miaolive.model.event;

/**
 * Outcome of a payment, with the message to show when it failed.
 */
public class EventPayResult {

    private boolean success;

    private String msg;

    public EventPayResult(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
