package com.zalveren.miaolive.model.event;

/**
 * Outcome of a nickname change, with the nickname the server holds.
 */
public class EventEditNick {

    private boolean isSuccess;

    private String nick;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
