/*
 * Data holder for one nearby anchor entry, filled from JSON by Gson: user and room ids, stream and
 * photo URLs, coordinates, distance, position text, sex, an audience count, a star level and a new
 * flag. It has no logic beyond getters and setters.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class CityAnchor {


    private long useridx;
    private String flv;
    private String photo;
    /**
     * Latitude and longitude are primitive floats, so a missing value reads as 0.0.
     */
    private float latitude;
    private float longitude;
    private int serverid;
    /**
     * This is a boxed Float, unlike the coordinates, so it stays null when the JSON has no
     * distance. Unboxing a null into a float throws NullPointerException, so callers must check it
     * first.
     */
    private Float distance;
    private String position;
    /**
     * The JSON key is new, which is a Java keyword, so SerializedName maps it onto isNew. The
     * field can be renamed as long as the annotation stays.
     */
    @SerializedName("new")
    private int isNew;
    private int sex;
    private long roomid;
    private int allnum;
    private int starlevel;
    private String nickname;

    public int getAllnum() {
        return allnum;
    }

    public Float getDistance() {
        return distance;
    }

    public String getFlv() {
        return flv;
    }

    public int getIsNew() {
        return isNew;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPosition() {
        return position;
    }

    public long getRoomid() {
        return roomid;
    }

    public int getServerid() {
        return serverid;
    }

    public int getSex() {
        return sex;
    }

    public int getStarlevel() {
        return starlevel;
    }

    public long getUseridx() {
        return useridx;
    }

    public void setAllnum(int allnum) {
        this.allnum = allnum;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public void setFlv(String flv) {
        this.flv = flv;
    }

    public void setIsNew(int aNew) {
        isNew = aNew;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRoomid(long roomid) {
        this.roomid = roomid;
    }

    public void setServerid(int serverid) {
        this.serverid = serverid;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStarlevel(int starlevel) {
        this.starlevel = starlevel;
    }

    public void setUseridx(long useridx) {
        this.useridx = useridx;
    }
}
