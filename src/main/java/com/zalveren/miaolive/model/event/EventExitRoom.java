package com.zalveren.miaolive.model.event;

/**
 * Asks the room to be left.
 */
public class EventExitRoom {
}
