/*
 * Holds a level value and a stop flag. The one-argument constructor leaves stop false, and both
 * fields can still be changed through setters after construction.
 */
package com.zalveren.miaolive.model.event;

public class EnterRoom39 {
    private int level;//级别
    private boolean stop;

    public EnterRoom39(int level) {
        this.level = level;
    }

    public EnterRoom39(int level, boolean stop) {
        this.level = level;
        this.stop = stop;
    }

    public int getLevel() {
        return level;
    }

    public boolean isStop() {
        return stop;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }
}
