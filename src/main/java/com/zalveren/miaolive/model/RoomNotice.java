/*
 * Gson-mapped room notice carrying the room, the poster's id, level, grade, name, photo and text;
 * roomid and useridx come from lowercase JSON keys. The setters for the room and user ids take int
 * and widen it into long fields, so larger ids can only arrive through deserialization. toString
 * lists every field for logging.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class RoomNotice {

    @SerializedName("roomid")
    private long roomId;
    @SerializedName("useridx")
    private long userIdx;
    private int level;
    private int grade;
    private String name;
    private String photo;
    private String content;

    public String getContent() {
        return content;
    }

    public int getGrade() {
        return grade;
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

    public long getRoomId() {
        return roomId;
    }

    public long getUserIdx() {
        return userIdx;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGrade(int grade) {
        this.grade = grade;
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

    /**
     * Takes an int that is widened into the long field.
     */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    /**
     * Quotes the string fields, so a null prints as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "RoomNotice{" +
                "roomId=" + roomId +
                ", userIdx=" + userIdx +
                ", level=" + level +
                ", grade=" + grade +
                ", name='" + name + '\'' +
                ", photo='" + photo + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
