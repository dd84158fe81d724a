/*
 * Holds two lists of LiveRoomGame, one under gamecenter and one under roomgame. The getters return
 * the stored lists themselves, which are null until their setters run.
 */
package com.zalveren.miaolive.model;

import java.util.List;

public class UpGameList {

    private List<LiveRoomGame> gamecenter;
    private List<LiveRoomGame> roomgame;

    public List<LiveRoomGame> getGamecenter() {
        return gamecenter;
    }

    public List<LiveRoomGame> getRoomgame() {
        return roomgame;
    }

    public void setGamecenter(List<LiveRoomGame> gamecenter) {
        this.gamecenter = gamecenter;
    }

    public void setRoomgame(List<LiveRoomGame> roomgame) {
        this.roomgame = roomgame;
    }

}
