package com.zalveren.miaolive.model.event;

/**
 * Asks the home screen to show its home tab.
 */
public class EventHomeTab {
}
