/*
 * Holds a head string and a success flag, set only through setters. Until then head is null and
 * isSuccess is false.
 */
package com.zalveren.miaolive.model.event;

public class EventEditHead {
    private String head;
    private boolean isSuccess;

    public String getHead() {
        return head;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
