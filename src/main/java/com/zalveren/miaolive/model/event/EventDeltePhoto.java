/*
 * Carries a page type and a photo id, and isCurrentPage compares the stored type with one the
 * caller passes in.
 */
package com.zalveren.miaolive.model.event;

public class EventDeltePhoto {
    private int type;
    private int photoId;

    public EventDeltePhoto() {
    }

    public EventDeltePhoto(int type, int photoId) {
        this.type = type;
        this.photoId = photoId;
    }

    public int getPhotoId() {
        return photoId;
    }

    public int getType() {
        return type;
    }

    /**
     * True only on exact equality. Built with type 2, it answers true for 2 and false for 1, and
     * the no-argument constructor leaves type at 0.
     */
    public boolean isCurrentPage(int type){
        return this.type == type;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
