/*
 * Parses a JSON array of game ids with JsonUtils; if parsing yields null, the list stays null
 * rather than empty.
 */
package com.zalveren.miaolive.model;

import java.util.ArrayList;
import java.util.List;

import app.util3.JsonUtils;

/**
 * 游戏房间列表
 */
public class RoomGameList {

    private List<RoomGameID> mGameIDS;

    public RoomGameList(String json) {
        ArrayList<RoomGameID> list = JsonUtils.fromJsonList(json, RoomGameID[].class);
        if (list != null) {
            mGameIDS = list;
        }
    }

    public List<RoomGameID> getGame_id() {
        return mGameIDS;
    }
}
