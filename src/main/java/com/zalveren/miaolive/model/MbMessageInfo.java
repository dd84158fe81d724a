package com.zalveren.miaolive.model;

/**
 * Room message from GetRoomMessage, shown first in a room's chat, with an optional link.
 */
public class MbMessageInfo {

    private String messContent;

    private String messUrl;

    public String getMessContent() {
        return messContent;
    }

    public String getMessUrl() {
        return messUrl;
    }
}
