package com.zalveren.miaolive.model.event;

/**
 * A room message: its type code and its content, whose class depends on the type.
 */
public class EventRoomMessage {

    private int msgType;

    private Object msgContent;

    public EventRoomMessage(int msgType, Object msgContent) {
        this.msgType = msgType;
        this.msgContent = msgContent;
    }

    public int getMsgType() {
        return msgType;
    }

    public Object getMsgContent() {
        return msgContent;
    }
}
