/*
 * Wraps one int roomTaskTime, set at construction and changeable through its setter. It holds no
 * other state.
 */
package com.zalveren.miaolive.model.event;

public class EventRoomTaskTime{

    private int roomTaskTime;

    public EventRoomTaskTime(int roomTaskTime) {
        this.roomTaskTime = roomTaskTime;
    }

    public int getRoomTaskTime() {
        return roomTaskTime;
    }

    public void setRoomTaskTime(int roomTaskTime) {
        this.roomTaskTime = roomTaskTime;
    }
}
