package com.zalveren.miaolive.model;

/**
 * Playback action posted on the bus: 1 stops the live video (a call or a page takes over), 2
 * restarts it.
 */
public class Action {

    private int action;

    public Action(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
