package com.zalveren.miaolive.model.event;

/**
 * Posted when the anchor was followed from the room chat.
 */
public class ChatFollowEvent {
}
