package com.zalveren.miaolive.model.event;

/**
 * Result of the update check: force is true when a forced update stops the start-up.
 */
public class EventCheckUpdate {

    private boolean force;

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
