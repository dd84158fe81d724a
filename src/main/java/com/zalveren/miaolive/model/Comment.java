/*
 * Holds one comment on a post, with commenter and target user ids, location and an identify value.
 * The text fields are stored as Base64: the getters for date, target nickname, comment, head photo
 * and nickname decode on every call. The setters store their argument unchanged, so they expect
 * text that is already encoded.
 */
package com.zalveren.miaolive.model;

import android.util.Base64;

/**
 * 评论
 */
public class Comment {

    /**
     * cdate : XXX
     * cid : 5888xxx
     * bnickName : xxx1
     * comment : xxxxxxx
     * identify : xxx
     * uidx : 500xxx
     * headphoto : xxxxxxx
     * longitude : 255xxx
     * nickName : xxx2
     * latitude : 183xxx
     * buidx : 500xxx
     */
    private String cDate;
    /**
     * The comment id is an int, while the user ids uidx and buidx are longs.
     */
    private int cid;
    private String bnickName;
    private String comment;
    private int identify;
    private long uidx;
    private String headphoto;
    /**
     * Coordinates and numeric ids are returned as stored, without Base64 decoding.
     */
    private double longitude;
    private String nickName;
    private double latitude;
    private long buidx;

    public String getBnickName() {
        return getDecode(bnickName);
    }

    public long getBuidx() {
        return buidx;
    }

    public String getCDate() {
        return getDecode(cDate);
    }

    public int getCid() {
        return cid;
    }

    public String getComment() {
        return getDecode(comment);
    }

    /**
     * Decodes with the NO_WRAP flag and builds the String with the platform default charset. Text
     * that is not valid Base64 makes Base64.decode throw IllegalArgumentException, so one bad
     * field breaks its getter.
     */
    public String getDecode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP));
    }

    public String getHeadphoto() {
        return getDecode(headphoto);
    }

    public int getIdentify() {
        return identify;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNickName() {
        return getDecode(nickName);
    }

    public long getUidx() {
        return uidx;
    }

    public void setBnickName(String bnickName) {
        this.bnickName = bnickName;
    }

    public void setBuidx(long buidx) {
        this.buidx = buidx;
    }

    public void setCDate(String cDate) {
        this.cDate = cDate;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public void setIdentify(int identify) {
        this.identify = identify;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUidx(long uidx) {
        this.uidx = uidx;
    }
}
