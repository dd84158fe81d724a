/*
 * Carries a page type. isCurrentPage returns true only when the caller's type equals it, and the
 * no-argument constructor leaves it at 0.
 */
package com.zalveren.miaolive.model.event;

public class EventStartPhoto {
    private int type;

    public EventStartPhoto() {
    }

    public EventStartPhoto(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isCurrentPage(int type){
        return this.type == type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
