package com.zalveren.miaolive.model.event;

/**
 * Login refused by the socket, with its message and error number.
 */
public class EventLoginFail {

    private int errNum;

    private String content;

    public int getErrNum() {
        return errNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
