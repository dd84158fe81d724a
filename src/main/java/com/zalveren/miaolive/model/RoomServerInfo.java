/*
 * Plain holder pairing a room id with a server id, both ints, exposed through matching getters and
 * setters.
 */
package com.zalveren.miaolive.model;

public class RoomServerInfo {

    private int roomid;

    private int serverid;

    public int getRoomid() {
        return roomid;
    }

    public int getServerid() {
        return serverid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setServerid(int serverid) {
        this.serverid = serverid;
    }
}
