/*
 * Holds one entry of a user's comment list as bound from JSON, with the SerializedName keys
 * mapping server names such as uidx, cDate, isread, replycomment and headphoto onto these fields.
 * Text fields are kept exactly as set, in Base64 form, and every text getter decodes them through
 * getDecode on each call. The numeric ids and the read flag come back unchanged. Setters therefore
 * expect the encoded form: passing plain text to setComment and then calling getComment would try
 * to decode it again.
 */
package com.zalveren.miaolive.model;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 我的评论列表
 */

public class MyComment implements Serializable {

    private int cid;//评论ID
    @SerializedName("uidx")
    private long idx;//被评论人的Idx
    private int vid;//视频ID
    private String nickName;//评论人名字
    private String comment;//评论内容
    private String videoPicUrl;//视频图片路径
    @SerializedName("cDate")
    private String date;//评论日期
    private int identify;
    @SerializedName("isread")
    private int isRead;
    @SerializedName("replycomment")
    private String replyComment;//回复评论
    @SerializedName("headphoto")
    private String headPhoto;//评论人的头像

    @Override
    public String toString() {
        // Goes through the decoding getters rather than the raw fields, so the printed text is
        // readable; a text field that is not valid Base64 makes the whole toString call throw.
        return "MyComment{" +
                "cid=" + cid +
                ", uidx=" + idx +
                ", vid=" + vid +
                ", nickName='" + getNickName() + '\'' +
                ", comment='" + getComment() + '\'' +
                ", videoPicUrl='" + getVideoPicUrl() + '\'' +
                ", cDate='" + getDate() + '\'' +
                ", identify=" + identify +
                ", isread=" + isRead +
                ", replycomment='" + getReplyComment() + '\'' +
                ", headphoto='" + getHeadPhoto() + '\'' +
                '}';
    }

    /**
     * Decodes fresh bytes on every call and builds the String with the platform default charset.
     * Nothing is cached, so repeated getter calls repeat the work. Invalid Base64 input makes
     * Base64.decode throw IllegalArgumentException.
     */
    private String getDecode(String s) {
        return new String(Base64.decode(s, Base64.NO_WRAP));
    }

    public int getCid() {
        return cid;
    }

    public String getComment() {

        return getDecode(comment);
    }

    public String getDate() {

        return getDecode(date);
    }

    public String getHeadPhoto() {

        return getDecode(headPhoto);

    }

    public int getIdentify() {
        return identify;
    }

    public long getIdx() {
        return idx;
    }

    public String getNickName() {
        return getDecode(nickName);
    }

    public String getReplyComment() {

        return getDecode(replyComment);
    }

    public int getVid() {
        return vid;
    }

    public String getVideoPicUrl() {

        return getDecode(videoPicUrl);
    }

    /**
     * Only the stored value 1 counts as read; 0 or any other number gives false.
     */
    public boolean isRead() {
        return isRead == 1;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public void setIdentify(int identify) {
        this.identify = identify;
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

    public void setReplyComment(String replyComment) {
        this.replyComment = replyComment;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
    }


}
