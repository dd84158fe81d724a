/*
 * Carries one push notification: its type id, message type, room, server and user identifiers,
 * send time, text, link and stream address, bound from JSON keys such as msgtype, roomid and
 * pushtime. There are no setters, so fields get values only through reflective binding or through
 * the Parcel constructor. writeToParcel and that constructor must move the ten fields in the same
 * order with the same types. CREATOR hands unparcelling to the constructor.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 用户推送
 */

public class Push implements Parcelable {

    private int id;//推送类型
    /**
     * Stored as a long although it acts as a flag; isAndroid reports true only when it equals 1.
     */
    private long android;//是否android用户(1:android)
    @SerializedName("msgtype")
    private int msgType;//消息类型
    @SerializedName("serverid")
    private int serverId;
    @SerializedName("roomid")
    private long roomId;
    @SerializedName("useridx")
    private long userIdx;
    @SerializedName("pushtime")
    private long pushTime;
    private String content;//推送内容
    private String http;//推送链接
    private String flv;//视频播放链接

    public static final Creator<Push> CREATOR = new Creator<Push>() {
        @Override
        public Push createFromParcel(Parcel source) {
            return new Push(source);
        }

        @Override
        public Push[] newArray(int size) {
            return new Push[size];
        }
    };

    public boolean isAndroid() {
        return android == 1;
    }

    public String getContent() {
        return content;
    }

    public String getFlv() {
        return flv;
    }

    public String getHttp() {
        return http;
    }

    public int getId() {
        return id;
    }

    public int getMsgType() {
        return msgType;
    }

    public long getPushTime() {
        return pushTime;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public long getUserIdx() {
        return userIdx;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence is int, long, int, int, then three longs and three strings. The
        // constructor below reads exactly this sequence, so changing one side alone shifts every
        // later field.
        dest.writeInt(this.id);
        dest.writeLong(this.android);
        dest.writeInt(this.msgType);
        dest.writeInt(this.serverId);
        dest.writeLong(this.roomId);
        dest.writeLong(this.userIdx);
        dest.writeLong(this.pushTime);
        dest.writeString(this.content);
        dest.writeString(this.http);
        dest.writeString(this.flv);
    }

    /**
     * Leaves numbers at 0 and strings null.
     */
    public Push() {

    }


    protected Push(Parcel in) {
        this.id = in.readInt();
        this.android = in.readLong();
        this.msgType = in.readInt();
        this.serverId = in.readInt();
        this.roomId = in.readLong();
        this.userIdx = in.readLong();
        this.pushTime = in.readLong();
        this.content = in.readString();
        this.http = in.readString();
        this.flv = in.readString();
    }

}
