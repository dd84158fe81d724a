/*
 * JSON-mapped description of a game offered in a live room. Most keys are capitalized in the JSON
 * and mapped through @SerializedName onto lower camel case fields.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

/**
 * 直播间游戏信息
 *
 */

public class LiveRoomGame {

    @SerializedName("GameID")
    private int gameID;
    /**
     * Has no annotation, so the JSON key must be exactly "gameType" in lower camel case, unlike
     * its capitalized neighbours.
     */
    private int gameType;
    @SerializedName("GameName")
    private String gameName;
    @SerializedName("GameUrl")
    private String gameUrl;
    @SerializedName("GameContent")
    private String gameContent;
    @SerializedName("GameIcon")
    private String gameIcon;

    /**
     * Filled from the JSON key ThirdGameID and held as a String, while gameID is an int.
     */
    @SerializedName("ThirdGameID")
    private String thirdGameID;

    public String getGameContent() {
        return gameContent;
    }

    public int getGameID() {
        return gameID;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public String getGameName() {
        return gameName;
    }

    public int getGameType() {
        return gameType;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameContent(String gameContent) {
        this.gameContent = gameContent;
    }

    public void setGameID(int gameID) {
        this.gameID = gameID;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

}
