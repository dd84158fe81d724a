/*
 * Plain holder for a room check result: an id, the room id, and two int values, theVoice and
 * lianMaiStatus, with getters and setters only.
 */
package com.zalveren.miaolive.model;

public class CheckRoom {

    private int Id;
    private long roomId;
    private int theVoice;
    private int lianMaiStatus;

    public int getId() {
        return Id;
    }

    public int getLianMaiStatus() {
        return lianMaiStatus;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getTheVoice() {
        return theVoice;
    }

    /**
     * The parameter is lowercase id and the field is capital Id, so the assignment needs no this
     * qualifier.
     */
    public void setId(int id) {
        Id = id;
    }

    public void setLianMaiStatus(int lianMaiStatus) {
        this.lianMaiStatus = lianMaiStatus;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setTheVoice(int theVoice) {
        this.theVoice = theVoice;
    }
}
