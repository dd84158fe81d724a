/*
 * Holds one on-screen barrage message in a live room and builds it from several inputs: a
 * GameBarrage object, a JSON payload in bytes chosen by a sign flag, a chat JSON string, or a game
 * JSON string marked system or not. Each constructor fixes the type code. getContent, getFromIdx,
 * setFromHead and setFromName branch on that code, reading the wrapped GameBarrage,
 * FollowWinBarrage or InterceptWinBarrage for types 7, 8 and 9 and the plain fields otherwise.
 * JSON parse failures are caught and printed, so the object can come out partly filled instead of
 * the constructor throwing.
 */
package com.zalveren.miaolive.model;

import app.manager.GiftCache2;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.util3.JsonUtils;
import app.util3.TextFormatter;

/**
 * 弹幕对象.
 */
public class Barrage implements Serializable {
    private long fromIdx;
    private String fromName;
    private int fromLevel;
    private int fromGrandLevel;
    private String fromHead;
    private int fromSex;
    private String toName;
    private String content;
    private long roomId;
    private long anchorId;


    /**
     * Type code that decides which fields are meaningful. It is 7, 8 and 9 for the wrapped
     * objects, 4, 5 and 6 for game messages, and the msgtype value (default 0) for chat JSON.
     */
    private int type;
    private int serverId;
    private long toIdx;

    private int gameId;//游戏id
    private String gameName;

    /**
     * Set only by the GameBarrage constructor and read only when type is 7.
     */
    private GameBarrage gameBarrage;

    /**
     * Set only when the byte constructor gets sign 1, and null if that JSON did not parse.
     */
    private FollowWinBarrage followWinBarrage;
    private InterceptWinBarrage interceptWinBarrage;
    /**
     * True for system game messages and for chat messages whose msgtype is 1 or 2, otherwise false
     * unless set later through setIsFullServer.
     */
    private boolean isFullServer;           /*是否全服通知*/

    public Barrage() {
    }

    /**
     * 游戏中奖数值
     *
     * @param gameBarrage 游戏弹幕
     */
    public Barrage(GameBarrage gameBarrage) {
        this.gameBarrage = gameBarrage;
        type = 7;
    }

    /**
     * Turns the bytes into a String with the platform default charset and parses it as JSON. Sign
     * 1 builds a type 8 follow-win record, sign 2 builds a type 9 intercept-win record, and any
     * other sign leaves every field at its default, with type 0. After parsing, the gift cache is
     * scanned in order and the first gift with a matching id supplies giftName. With no match, or
     * a null parse result, the name is left as parsed.
     */
    public Barrage(byte[] data, int sign) {
        if (sign == 1) {
            this.type = 8;
            followWinBarrage = JsonUtils.fromJsonOrNull(new String(data), FollowWinBarrage.class);

            for (Gift gift : GiftCache2.getInstance(AppHolder.getInstance()).getGifts()) {
                if (followWinBarrage != null && gift.getGiftId() == followWinBarrage.getGiftId()) {
                    followWinBarrage.setGiftName(gift.getName());
                    break;
                }
            }
        } else if (sign == 2) {
            this.type = 9;
            interceptWinBarrage = JsonUtils.fromJsonOrNull(new String(data), InterceptWinBarrage.class);
            for (Gift gift : GiftCache2.getInstance(AppHolder.getInstance()).getGifts()) {
                if (interceptWinBarrage != null && gift.getGiftId() == interceptWinBarrage.getGiftId()) {
                    interceptWinBarrage.setGiftName(gift.getName());
                    break;
                }
            }
        }
    }

    /**
     * 普通弹幕
     *
     * @param jsonStr JSON信息
     */
    public Barrage(String jsonStr) {
        try {
            JSONObject chat = new JSONObject(jsonStr);
            type = chat.has("msgtype") ? chat.getInt("msgtype") : 0;

            // msgtype 10 carries no sender, so the room, server, anchor, sender and target fields
            // are skipped and stay 0 or null, and only content is read.
            if (type != 10) {
                roomId = chat.has("roomid") ? chat.getLong("roomid") : 0;
                serverId = chat.has("serverid") ? chat.getInt("serverid") : 0;
                anchorId = chat.has("anchorid") ? chat.getLong("anchorid") : 0;

                // Unlike the other keys, this one is required. If fromUser is absent,
                // getJSONObject throws, the catch below prints it, and content and isFullServer
                // are never set.
                JSONObject fromUserIdx = chat.getJSONObject("fromUser");

                fromIdx = fromUserIdx.has("idx") ? fromUserIdx.getLong("idx") : 0;
                fromName = fromUserIdx.has("name") ? fromUserIdx.getString("name") : "";
                fromName = TextFormatter.removeBismillahMarks(fromName);
                fromLevel = fromUserIdx.has("level") ? fromUserIdx.getInt("level") : 0;
                // Grade defaults to 1 when missing, while level and the other numbers default to
                // 0.
                fromGrandLevel = fromUserIdx.has("grade") ? fromUserIdx.getInt("grade") : 1;
                fromHead = fromUserIdx.has("photo") ? fromUserIdx.getString("photo") : "";
                // optInt gives 0 when sex is absent.
                fromSex = fromUserIdx.optInt("sex");
                toIdx = chat.has("toidx") ? chat.getLong("toidx") : 0;
            }

            content = chat.has("content") ? chat.getString("content") : "";
            content = TextFormatter.removeBismillahMarks(content);
            if (type == 1 || type == 2) {
                isFullServer = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 游戏信息
     *
     * @param jsonStr  JSON数据
     * @param isSystem 是否系统信息
     */
    public Barrage(String jsonStr, boolean isSystem) {
        try {
            // The system branch checks each key with has and falls back to a default. The other
            // branch uses the strict getters, so a missing key throws at that point and leaves the
            // later fields unset.
            if (isSystem) {
                JSONObject chat = new JSONObject(jsonStr);
                content = chat.has("msg") ? chat.getString("msg") : "";
                content = TextFormatter.removeBismillahMarks(content);
                gameId = chat.has("gameid") ? chat.getInt("gameid") : 0;
                gameName = chat.has("gamename") ? chat.getString("gamename") : "";
                type = 4;
                this.isFullServer = true;
            } else {
                JSONObject object = new JSONObject(jsonStr);
                roomId = object.getLong("roomid");
                // msgtype 0 maps to type 5 and any other value maps to type 6; for example,
                // msgtype 3 gives 6.
                type = object.getInt("msgtype") == 0 ?
                        5 : 6;
                serverId = object.getInt("serverid");

                JSONObject user = object.getJSONObject("user");
                fromIdx = user.getLong("idx");
                fromName = user.getString("name");
                fromName = TextFormatter.removeBismillahMarks(fromName);
                fromLevel = user.getInt("level");
                fromHead = user.getString("photo");
                fromGrandLevel = user.getInt("grade");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * For types 8 and 9 with a parsed record, the text is built from a localized format string
     * filled with the sender name, gift name, multiplier and cash, in that order. Every other case
     * returns the stored content, which is null for type 7 and for types 8 and 9 whose record did
     * not parse.
     */
    public String getContent() {
        if (type == 8 && followWinBarrage != null) {
            FollowWinBarrage.FromUserBean bean = followWinBarrage.getFromUser();
            return AppHolder.getInstance().getString(R.string.follow_send_gift_win_content,
                    bean.getName(),
                    followWinBarrage.getGiftName(),
                    followWinBarrage.getMulti(),
                    followWinBarrage.getOwnCash()
            );
        }
        if (type == 9 && interceptWinBarrage != null) {
            InterceptWinBarrage.FromUserBean fromUser = interceptWinBarrage.getFromUser();
            return AppHolder.getInstance().getString(R.string.intercept_send_gift_win_content,
                    fromUser.getName(),
                    interceptWinBarrage.getGiftName(),
                    interceptWinBarrage.getMulti(),
                    interceptWinBarrage.getOwnCash()
            );
        }
        return content;
    }

    /**
     * Returns the sender id from the wrapped record for types 7, 8 and 9 when that record is
     * present, and the plain field otherwise. setFromIdx writes only the plain field, so it does
     * not change the result for those wrapped types.
     */
    public long getFromIdx() {
        if (type == 7 && gameBarrage != null) {
            return gameBarrage.getId();
        }
        if (type == 8 && followWinBarrage != null) {
            FollowWinBarrage.FromUserBean bean = followWinBarrage.getFromUser();
            return bean.getIdx();
        }
        if (type == 9 && interceptWinBarrage != null) {
            InterceptWinBarrage.FromUserBean fromUser = interceptWinBarrage.getFromUser();
            return fromUser.getIdx();
        }
        return fromIdx;
    }

    public GameBarrage getGameBarrage() {
        return gameBarrage;
    }

    public String getToName() {
        return toName;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public long getToIdx() {
        return toIdx;
    }

    public String getFromHead() {
        return fromHead;
    }

    /**
     * For type 7 the photo is also written into the wrapped GameBarrage, so readers of either
     * object see the same value.
     */
    public void setFromHead(String fromHead) {
        this.fromHead = fromHead;
        if (type == 7 && gameBarrage != null) {
            gameBarrage.setPhoto(fromHead);
        }
    }

    public String getFromName() {
        return fromName;
    }

    /**
     * Follows the same rule as setFromHead: for type 7 the name is mirrored into the GameBarrage
     * as its nickname.
     */
    public void setFromName(String fromName) {
        this.fromName = fromName;
        if (type == 7 && gameBarrage != null) {
            gameBarrage.setNickname(fromName);
        }
    }

    public int getFromGrandLevel() {
        return fromGrandLevel;
    }

    public void setFromGrandLevel(int fromGrandLevel) {
        this.fromGrandLevel = fromGrandLevel;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public void setFromIdx(long fromIdx) {
        this.fromIdx = fromIdx;
    }

    public int getType() {
        return type;
    }

    /**
     * Changing the type after construction switches the source that getContent and getFromIdx read
     * from. It does not parse, fill or clear any field.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public void setToIdx(long toIdx) {
        this.toIdx = toIdx;
    }

    public boolean isFullServer() {
        return isFullServer;
    }

    public void setIsFullServer(boolean isFullServer) {
        this.isFullServer = isFullServer;
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    public String getGameName() {
        return gameName;
    }

    public int getGameId() {
        return gameId;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public FollowWinBarrage getFollowWinBarrage() {
        return followWinBarrage;
    }

    public InterceptWinBarrage getInterceptWinBarrage() {
        return interceptWinBarrage;
    }
}
