package com.zalveren.miaolive.model.event;

/**
 * Shows (true) or hides the red dot on the Me tab.
 */
public class EventMainBottomMeRedCircleStatu {

    private boolean show;

    public EventMainBottomMeRedCircleStatu(boolean show) {
        this.show = show;
    }
}
