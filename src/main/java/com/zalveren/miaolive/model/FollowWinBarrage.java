/*
 * Holds a gift-win barrage message filled from JSON. It carries multi, ownCash, room and server
 * ids, a gift id and name, and a nested FromUserBean describing the sender. Four fields take
 * lowercase keys through SerializedName; multi, giftName and fromUser match by their field names.
 * Among the top-level fields only fromUser and giftName have setters, so the rest are set only
 * when the object is filled by reflection.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class FollowWinBarrage {

    private int multi;
    @SerializedName("owncash")
    private int ownCash;
    @SerializedName("roomid")
    private long roomId;
    @SerializedName("serverid")
    private int serverId;
    @SerializedName("giftid")
    private int giftId;
    private String giftName;
    /**
     * Stays null when the incoming data has no matching object, so check it before reading the
     * sender's name or photo.
     */
    private FromUserBean fromUser;

    /**
     * Declared static, so it can be created without an enclosing FollowWinBarrage instance.
     */
    public static class FromUserBean {

        private long idx;
        private String name;
        private String photo;
        private int grade;
        private int sex;
        private int level;

        public int getGrade() {
            return grade;
        }

        public long getIdx() {
            return idx;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public int getSex() {
            return sex;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setIdx(long idx) {
            this.idx = idx;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }

    public FromUserBean getFromUser() {
        return fromUser;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getMulti() {
        return multi;
    }

    public int getOwnCash() {
        return ownCash;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public void setFromUser(FromUserBean fromUser) {
        this.fromUser = fromUser;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }
}
