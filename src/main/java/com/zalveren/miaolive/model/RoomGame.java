/*
 * Describes the game state of a room: the game id, the user id that started it, an optional web
 * URL, and load and loading-overlay flags. It can be built from ids or parsed from a room message
 * body. Equality and hashing use only fromIdx and gameId, so the URL and flags do not affect set
 * or map lookups.
 */
package com.zalveren.miaolive.model;

import app.util3.ByteUtil;

public class RoomGame {

    private boolean isLoadSuccess;  //游戏页面是否加载完成
    private int gameId;        //游戏房间的游戏ID
    private long fromIdx;
    private String url;        //游戏页面的URL地址
    private boolean isCloseLoading;

    //只传递游戏ID的构造
    public RoomGame(int gameId) {
        this.gameId = gameId;
    }

    //传递WEB游戏URL的构造器
    public RoomGame(int gameId, String url) {
        this.gameId = gameId;
        this.url = url;
    }

    public RoomGame(int gameId, long fromIdx) {
        this.gameId = gameId;
        this.fromIdx = fromIdx;
    }

    //从房间消息解析
    public RoomGame(byte[] body) {
        gameId = ByteUtil.readMedium(body, 8);
        fromIdx = ByteUtil.readLong64(body, 0);
        if (gameId != 0) {
            url = ByteUtil.readString(body, 12, 128);
        }
    }

    public long getFromIdx() {
        return fromIdx;
    }

    public int getGameId() {
        return gameId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * @return 当前是否是游戏房间
     */
    public boolean isGameRoom() {
        // Only a positive id counts as a game room, so 0 and negative ids are treated as no game.
        return gameId > 0;
    }

    /**
     * @return 当前游戏是否加载完成
     */
    public boolean isLoadSuccess() {
        return isLoadSuccess;
    }

    public boolean isCloseLoading() {
        return isCloseLoading;
    }

    public void setCloseLoading(boolean closeLoading) {
        isCloseLoading = closeLoading;
    }


    /**
     * 设置游戏状态
     *
     * @param loadSuccess 是否加载完成
     */
    public void setLoadSuccess(boolean loadSuccess) {
        isLoadSuccess = loadSuccess;
    }

    public void setFromIdx(long fromIdx) {
        this.fromIdx = fromIdx;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RoomGame roomGame = (RoomGame) o;
        return roomGame.getFromIdx() == getFromIdx() &&
                roomGame.getGameId() == getGameId();
    }

    @Override
    public int hashCode() {
        // Folds the long into an int by XORing its halves; for example, fromIdx 5 and gameId 3
        // give 5*31+3 = 158.
        int result = (int) (fromIdx ^ (fromIdx >>> 32));
        result = 31 * result + gameId;
        return result;
    }
}
