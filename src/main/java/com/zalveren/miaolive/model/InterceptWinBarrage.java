/*
 * Holds one JSON-decoded notice about a gift win, together with the user who sent it. The fields
 * marked @SerializedName take lowercase JSON keys, while multi, giftName and fromUser are matched
 * by their own field names. Only giftName and fromUser have setters, so they are the only parts
 * that can be replaced after parsing.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class InterceptWinBarrage {

    /**
     * Filled from the JSON key "giftid". A missing key leaves 0, as it does for every primitive
     * field here.
     */
    @SerializedName("giftid")
    private int giftId;
    @SerializedName("serverid")
    private int serverId;
    @SerializedName("roomid")
    private long roomId;

    @SerializedName("owncash")
    private int ownCash;

    private int multi;
    private String giftName;
    /**
     * Null when the JSON has no fromUser object.
     */
    private FromUserBean fromUser;



    /**
     * Static nested, so the JSON mapper can build it without an outer instance. Each of its fields
     * is matched by its own name.
     */
    public static class FromUserBean {
        private long idx;
        private String photo;
        private String name;
        private int sex;
        private int grade;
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

    public int getGiftId() {
        return giftId;
    }

    public int getServerId() {
        return serverId;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getMulti() {
        return multi;
    }

    public FromUserBean getFromUser() {
        return fromUser;
    }

    public String getGiftName() {
        return giftName;
    }


    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setFromUser(FromUserBean fromUser) {
        this.fromUser = fromUser;
    }

    public int getOwnCash() {
        return ownCash;
    }
}
