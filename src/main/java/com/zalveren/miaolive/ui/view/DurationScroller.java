/*
 * A Scroller whose scrolls always last the configured duration, 800 ms by default, or zero when
 * instant is set, whatever duration the caller passes.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    private int duration = 800;
    private boolean instant;

    public DurationScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, instant ? 0 : this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, instant ? 0 : duration);
    }

    public int getScrollDuration() {
        return duration;
    }

    /**
     * Takes effect from the next startScroll call; a scroll already running keeps the duration it
     * started with.
     */
    public void setScrollDuration(int time) {
        duration = time;
    }
}
