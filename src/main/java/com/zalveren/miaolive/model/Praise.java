/*
 * Represents one like on a user's video, bound from JSON with the keys uidx, cDate and isread
 * mapped through SerializedName. As in the comment model, text fields are held in Base64 form and
 * decoded by getDecode on every getter call. idx, vid and the read flag are returned as stored.
 * Setters take the encoded form, so values written through them must already be Base64.
 */
package com.zalveren.miaolive.model;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

/**
 * 用户的个人点赞信息
 */

public class Praise {

    @SerializedName("uidx")
    private long idx;//用户的IDX
    private int vid;//视频ID
    private String nickName;//赞的人的昵称
    private String comment;//点赞的人的评论内容
    private String videoPicUrl;//视频的地址
    @SerializedName("cDate")
    private String date;//点赞时间
    @SerializedName("isread")
    private int isRead;

    @Override
    public String toString() {
        // Prints decoded text through the getters, so a text field that is not valid Base64 makes
        // toString throw.
        return "Praise{" +
                "idx=" + idx +
                ", vid=" + vid +
                ", nickName='" + getNickName() + '\'' +
                ", comment='" + getComment() + '\'' +
                ", videoPicUrl='" + getVideoPicUrl() + '\'' +
                ", date='" + getDate() + '\'' +
                ", isRead=" + isRead +
                '}';
    }

    /**
     * Decodes without caching and builds the String with the platform default charset.
     */
    private String getDecode(String s) {
        return new String(Base64.decode(s, Base64.NO_WRAP));
    }

    public String getComment() {

        return getDecode(comment);
    }

    public String getDate() {

        return getDecode(date);
    }

    public long getIdx() {
        return idx;
    }

    public String getNickName() {

        return getDecode(nickName);
    }

    public int getVid() {
        return vid;
    }

    public String getVideoPicUrl() {

        return getDecode(videoPicUrl);

    }

    /**
     * True only for the stored value 1.
     */
    public boolean isRead() {
        return isRead == 1;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDate(String date) {
        this.date = date;
    }


    public void setIdx(long idx) {
        this.idx = idx;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
    }
}
