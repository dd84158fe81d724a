/*
 * Event object whose only state is the level, filled by setLevel.
 */
package com.zalveren.miaolive.model.event;

/**
 * My level changed.
 */
public class EventLevelRefresh {

    private int level;

    public void setLevel(int level) {
        this.level = level;
    }
}
