/*
 * Pairs two rooms for the current user: the room they manage and their own room. Either one is
 * null until it is set.
 */
package com.zalveren.miaolive.model;

/**
 * User Manage
 *
 */
public class LiveRoomManage {
    private LiveRoom myManageRoom;
    private LiveRoom myRoom;

    public LiveRoom getMyManageRoom() {
        return myManageRoom;
    }

    public LiveRoom getMyRoom() {
        return myRoom;
    }

    public void setMyManageRoom(LiveRoom myManageRoom) {
        this.myManageRoom = myManageRoom;
    }

    public void setMyRoom(LiveRoom myRoom) {
        this.myRoom = myRoom;
    }
}
