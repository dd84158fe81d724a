package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

/**
 * A game of the game center: either a native app (androidName and launcher activity, installed
 * from url) or a web game (url opened with a key made from token; openMode 1 opens it in the app).
 */
public class Game {

    @SerializedName("gameid")
    private int gameId;

    private String gameName;

    private String androidName;

    private String launcherActivity;

    private String url;

    private String token;

    private int openMode;

    private int orientation;

    private int gameVersion;

    private int isShow;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getAndroidName() {
        return androidName;
    }

    public String getLauncherActivity() {
        return launcherActivity;
    }

    public String getUrl() {
        return url;
    }

    public String getToken() {
        return token;
    }

    public int getOpenMode() {
        return openMode;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getGameVersion() {
        return gameVersion;
    }

    /**
     * isShow is 1 when the game is shown.
     */
    public boolean isShow() {
        return isShow == 1;
    }
}
