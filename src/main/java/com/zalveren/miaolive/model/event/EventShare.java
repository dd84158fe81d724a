package com.zalveren.miaolive.model.event;

/**
 * Outcome of a share: success, the result code and the channel it went to (for example "WX").
 */
public class EventShare {

    private boolean success;

    private String result;

    private String type;

    public EventShare(boolean success, String result, String type) {
        this.success = success;
        this.result = result;
        this.type = type;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }

    public String getType() {
        return type;
    }
}
