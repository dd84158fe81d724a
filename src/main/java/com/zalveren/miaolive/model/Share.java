/*
 * Holds the text, link, picture, room number and user details of one share as plain fields with
 * getters and setters and no checks. Strings stay null and longs 0 until a setter runs.
 */
package com.zalveren.miaolive.model;

public class Share {
    private String desc;
    private String linkURL;
    private String photo;
    private long roomid;
    private String user;
    private long useridx;

    public String getDesc() {
        return desc;
    }

    public String getLinkURL() {
        return linkURL;
    }

    public String getPhoto() {
        return photo;
    }

    public long getRoomid() {
        return roomid;
    }

    public String getUser() {
        return user;
    }

    public long getUseridx() {
        return useridx;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLinkURL(String linkURL) {
        this.linkURL = linkURL;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRoomid(long roomid) {
        this.roomid = roomid;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUseridx(long useridx) {
        this.useridx = useridx;
    }
}
