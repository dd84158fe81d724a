/*
 * Represents a game reward barrage entry, created in one of three ways: from a byte buffer, from a
 * Parcel, or empty through the no-argument constructor and then filled by setters. The byte
 * constructor sets only nickname, gameID, coin, vipLevel and gradeLevel. The Parcel path handles
 * id, coin, name, nickname, photo, gameID and rewardType, in one order shared by writeToParcel and
 * the Parcel constructor. The coin value is kept as a String in every path.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.util3.ByteUtil;

public class GameBarrage implements Parcelable {
    private int id;
    private String coin;
    private String name;
    private String nickname;
    private String photo;
    private int gameID;
    private int rewardType;

    public int getGradeLevel() {
        return gradeLevel;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    private int gradeLevel;

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    private int vipLevel;


    /**
     * The nickname spans 256 bytes from offset 0. gameID follows at 256, the eight-byte coin at
     * 260, and vipLevel and gradeLevel at 268 and 272. The id, name, photo and rewardType fields
     * keep their defaults here.
     */
    public GameBarrage(byte[] bb) {
        nickname = ByteUtil.readString(bb, 0, 256);
        gameID = ByteUtil.readMedium(bb, 256);
        // Converts the long to its decimal text, so 1500 becomes "1500" and a negative value keeps
        // its minus sign.
        coin = "" + ByteUtil.readLong64(bb, 260);
        vipLevel = ByteUtil.readMedium(bb, 268);
        gradeLevel = ByteUtil.readMedium(bb, 272);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor's reads one for one; a mismatch shifts
        // every later value.
        dest.writeInt(this.id);
        dest.writeString(this.coin);
        dest.writeString(this.name);
        dest.writeString(this.nickname);
        dest.writeString(this.photo);
        dest.writeInt(this.gameID);
        dest.writeInt(this.rewardType);
    }

    /**
     * Leaves strings null and numbers zero until setters fill them.
     */
    public GameBarrage() {
    }

    protected GameBarrage(Parcel in) {
        this.id = in.readInt();
        this.coin = in.readString();
        this.name = in.readString();
        this.nickname = in.readString();
        this.photo = in.readString();
        this.gameID = in.readInt();
        this.rewardType = in.readInt();
    }

    /**
     * Android finds this field by name when unparcelling. createFromParcel routes to the protected
     * constructor, and newArray only allocates an empty typed array.
     */
    public static final Parcelable.Creator<GameBarrage> CREATOR = new Parcelable.Creator<GameBarrage>() {
        @Override
        public GameBarrage createFromParcel(Parcel source) {
            return new GameBarrage(source);
        }

        @Override
        public GameBarrage[] newArray(int size) {
            return new GameBarrage[size];
        }
    };

    public String getCoin() {
        return coin;
    }

    public int getGameID() {
        return gameID;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setGameID(int gameID) {
        this.gameID = gameID;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }
}
