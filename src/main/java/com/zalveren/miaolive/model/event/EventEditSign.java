package com.zalveren.miaolive.model.event;

/**
 * Outcome of a signature change, with the signature the server holds.
 */
public class EventEditSign {

    private boolean isSuccess;

    private String sign;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
