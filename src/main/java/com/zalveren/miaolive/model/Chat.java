/*
 * Represents one message in a live room's chat list, such as public or private chat, system
 * notices, entries, likes, gifts, rewards, fireworks, follows and red packets, told apart by the
 * type field. The constructors adapt other objects into this shape. The two room ad beans give
 * CHAT_SYSTEM, a Gift gives CHAT_GIFT, a FireworkTransfer gives CHAT_FIREWORK, the int constructor
 * takes the caller's type, and the JSON constructor takes the type from the payload. Time, unread
 * count, channel and the receiver's head, level and sex are filled only through setters.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息实体类
 */
public class Chat implements Serializable {

    /**
     * The type codes are consecutive values from 272 to 281. A Chat built from JSON or with the
     * int constructor may still hold any other int, including 0 when the type key is missing.
     */
    public static final int CHAT_PUBLIC = 272;
    public static final int CHAT_PRIVATE = 273;
    public static final int CHAT_SYSTEM = 274;
    public static final int CHAT_ENTER = 275;
    public static final int CHAT_LIKE = 276;
    public static final int CHAT_GIFT = 277;
    public static final int CHAT_REWARD = 278;    // 打赏
    public static final int CHAT_FIREWORK = 279;  // 发送烟花
    public static final int CHAT_ATTENTION = 280; // 关注
    public static final int CHAT_RED_PACKET = 281; // 红包
    /*消息*/
    private long roomId;          // 房间id
    private int serverId;         // 服务器id
    private long userIdx;          // 用户user id
    private String nickname;      // 昵称
    private int type;             // 类型
    private String content;       // 消息内容
    private String fromHead;      // 头像
    private String toHead;        // 对方头像
    private long fromUserIdx;      // 消息发送者ID
    private String fromUserName;  // 消息发送者昵称
    private int fromLevel;        // 消息发送者等级
    private int fromGrandLevel;   // 用户爵位等级
    private long toUserIdx;        // 消息接收者
    private String toUserName;    // 消息接收者昵称
    private int toLevel;          // 消息接收者等级
    private int fromSex;          // 消息发送者性别
    private int toSex;            // 消息接收者性别

    /*礼物*/

    private int giftId;           // 礼物类型id
    private int giftCount;        // 礼物数量

    private String linkHint;      // 系统消息字段，可点击的提示字段
    private String linkUrl;       // 系统消息字段，h5url

    private int giftType;         // 礼物类型：2烟花
    private boolean itemChanged;    // 道具更换
    private int redPacketIndex;     // 红包
    /* 扩展字段 */

    private Date time;            // 消息时间
    private int tab_time;         // 时间
    private int unreadCount;      // 未读消息

    private String fromChannel;   // 渠道

    public Chat() {

    }

    /**
     * Builds a clickable system line from an HTML ad: its description becomes the content, and its
     * hint and url become linkHint and linkUrl. Sender and room fields stay at their defaults.
     */
    public Chat(RoomADHtml bean) {
        content = bean.getDesc();
        linkHint = bean.getLinkHint();
        linkUrl = bean.getUrl();
        type = CHAT_SYSTEM;
    }

    /**
     * Builds a system line from a scheme ad. It carries room, server and user ids and a nickname
     * instead of a URL, so linkUrl stays null.
     */
    public Chat(RoomADScheme bean) {
        content = bean.getContent();
        linkHint = bean.getLinkHint();
        roomId = bean.getRoomId();
        serverId = bean.getServerId();
        userIdx = bean.getUserIdx();
        nickname = bean.getNickname();
        type = CHAT_SYSTEM;
    }

    /**
     * Every key is read with an opt getter, so a missing key yields 0 or an empty string instead
     * of an error. Only malformed JSON throws; that is printed and leaves every field at its
     * default, including type 0.
     */
    public Chat(String msgJson) {
        try {
            JSONObject json = new JSONObject(msgJson);
            type = json.optInt("type");
            fromUserIdx = json.optLong("fidx");
            fromUserName = json.optString("fname");
            fromLevel = json.optInt("flevel");
            fromGrandLevel = json.optInt("fgrade");
            fromHead = json.optString("fhead");
            toUserIdx = json.optLong("tidx");
            content = json.optString("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*礼物信息构造方法*/
    public Chat(Gift gift) {
        // Copies the sender, the receiver, and the gift id, count and type from the Gift. Room and
        // server ids are not set here and stay 0.
        fromUserIdx = gift.getFromUserIdx();
        fromUserName = gift.getFromName();
        fromLevel = gift.getFromLevel();
        fromGrandLevel = gift.getFromGrandLevel();
        toUserIdx = gift.getToUserIdx();
        toUserName = gift.getToName();
        giftId = gift.getGiftId();
        giftCount = gift.getCount();
        giftType = gift.getGiftType();
        type = CHAT_GIFT;
    }

    /*烟花*/
    public Chat(FireworkTransfer transfer) {
        // A firework is stored as gift type 2 with a fixed gift id, so it uses the same gift
        // fields as CHAT_GIFT lines. The gift count is not set and stays 0.
        giftType = 2;
        giftId = 107;
        fromUserIdx = transfer.getFromIdx();
        fromUserName = transfer.getFromName();
        fromLevel = transfer.getFromLevel();
        fromGrandLevel = transfer.getFromGreadLevel();
        toUserIdx = transfer.getToIdx();
        toUserName = transfer.getToName();
        roomId = transfer.getRoomid();
        type = CHAT_FIREWORK;
    }

    /**
     * Creates an otherwise empty message of the given type, to be filled through the setters.
     */
    public Chat(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public String getFromChannel() {
        return fromChannel;
    }

    public int getFromGrandLevel() {
        return fromGrandLevel;
    }

    public String getFromHead() {
        return fromHead;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public int getFromSex() {
        return fromSex;
    }

    public long getFromUserIdx() {
        return fromUserIdx;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getLinkHint() {
        return linkHint;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRedPacketIndex() {
        return redPacketIndex;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getServerId() {
        return serverId;
    }

    /**
     * tab_time is an int kept apart from the time Date. No constructor sets either one.
     */
    public int getTab_time() {
        return tab_time;
    }

    public Date getTime() {
        return time;
    }

    public String getToHead() {
        return toHead;
    }

    public int getToLevel() {
        return toLevel;
    }

    public int getToSex() {
        return toSex;
    }

    public long getToUserIdx() {
        return toUserIdx;
    }

    public String getToUserName() {
        return toUserName;
    }

    public int getType() {
        return type;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getUserIdx() {
        return userIdx;
    }

    public boolean isItemChanged() {
        return itemChanged;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromChannel(String fromChannel) {
        this.fromChannel = fromChannel;
    }

    public void setFromGrandLevel(int fromGrandLevel) {
        this.fromGrandLevel = fromGrandLevel;
    }

    public void setFromHead(String fromHead) {
        this.fromHead = fromHead;
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    public void setFromSex(int fromSex) {
        this.fromSex = fromSex;
    }

    public void setFromUserIdx(long fromUserIdx) {
        this.fromUserIdx = fromUserIdx;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setItemChanged(boolean itemChanged) {
        this.itemChanged = itemChanged;
    }

    public void setLinkHint(String linkHint) {
        this.linkHint = linkHint;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setRedPacketIndex(int redPacketIndex) {
        this.redPacketIndex = redPacketIndex;
    }

    public void setTab_time(int tab_time) {
        this.tab_time = tab_time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setToHead(String toHead) {
        this.toHead = toHead;
    }

    public void setToLevel(int toLevel) {
        this.toLevel = toLevel;
    }

    public void setToSex(int toSex) {
        this.toSex = toSex;
    }

    public void setToUserIdx(long toUserIdx) {
        this.toUserIdx = toUserIdx;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
