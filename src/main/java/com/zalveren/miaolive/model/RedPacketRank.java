/*
 * Builds one ranking row for a red packet, either by decoding a byte record or by unparcelling.
 * The byte constructor reads the user id at offset 0, a nickname at 8 and cash at 72, and leaves
 * photo null until setPhoto is called. The Parcel pair writes and reads photo, nickname, cash and
 * userIdx in that order. compareTo orders rows by cash.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.util3.ByteUtil;
import app.util3.TextFormatter;

public class RedPacketRank implements Comparable<RedPacketRank>, Parcelable {

    /**
     * Record length of 76; the last field read by the byte constructor starts at offset 72.
     */
    public static int bufferLen = 76;

    private String photo;//用户的头像
    private String nickname;//用户的昵称
    private int cash;
    private long userIdx;

    public RedPacketRank(byte[] readBuffer) {
        userIdx = ByteUtil.readLong64(readBuffer, 0);
        nickname = ByteUtil.readString(readBuffer, 8, 64);
        // Two cleanup passes run on the decoded nickname, first removeBismillahMarks and then
        // stripAllSpaces.
        nickname = TextFormatter.removeBismillahMarks(nickname);
        nickname = TextFormatter.stripAllSpaces(nickname);
        cash = ByteUtil.readMedium(readBuffer, 72);

    }

    protected RedPacketRank(Parcel in) {
        this.photo = in.readString();
        this.nickname = in.readString();
        this.cash = in.readInt();
        this.userIdx = in.readLong();
    }

    public static final Creator<RedPacketRank> CREATOR = new Creator<RedPacketRank>() {
        @Override
        public RedPacketRank createFromParcel(Parcel in) {
            return new RedPacketRank(in);
        }

        @Override
        public RedPacketRank[] newArray(int size) {
            return new RedPacketRank[size];
        }
    };

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public long getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(long userIdx) {
        this.userIdx = userIdx;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.photo);
        dest.writeString(this.nickname);
        dest.writeInt(this.cash);
        dest.writeLong(this.userIdx);
    }

    @Override
    public int compareTo(RedPacketRank o) {
        // Subtracts this row's cash from the other's, so larger cash sorts first. For example,
        // this.cash 5 against o.cash 20 gives 15, which places this row after o.
        return o.getCash() - getCash();
    }
}
