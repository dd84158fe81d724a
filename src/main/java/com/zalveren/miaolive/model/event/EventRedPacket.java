/*
 * Holds a long idx, an int index, a nickname, a photo and a flag, and implements Android
 * Parcelable so it can be written to and rebuilt from a Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in the same order. CREATOR is the factory Android uses to
 * rebuild instances and arrays.
 */
package com.zalveren.miaolive.model.event;

import android.os.Parcel;
import android.os.Parcelable;

public class EventRedPacket implements Parcelable {
    private long idx;
    private int index;
    private String nickname;
    private String photo;
    private boolean isRedPacket;

    /**
     * Leaves every field at its default: 0, null or false.
     */
    public EventRedPacket() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order long, int, string, string, byte must match the reading constructor exactly, or
        // values read back into the wrong fields.
        dest.writeLong(idx);
        dest.writeInt(index);
        dest.writeString(nickname);
        dest.writeString(photo);
        // The flag is written as a byte: 1 for true, 0 for false.
        dest.writeByte(isRedPacket ? (byte) 1 : 0);
    }

    protected EventRedPacket(Parcel in) {
        idx = in.readLong();
        index = in.readInt();
        nickname = in.readString();
        photo = in.readString();
        // Any non-zero byte reads back as true, mirroring the 1 and 0 written by writeToParcel.
        isRedPacket = in.readByte() != 0;
    }

    public static final Creator<EventRedPacket> CREATOR = new Creator<EventRedPacket>() {
        @Override
        public EventRedPacket createFromParcel(Parcel in) {
            return new EventRedPacket(in);
        }

        @Override
        public EventRedPacket[] newArray(int size) {
            return new EventRedPacket[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public long getIdx() {
        return idx;
    }

    public int getIndex() {
        return index;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public boolean isRedPacket() {
        return isRedPacket;
    }

    public void setIdx(long idx) {
        this.idx = idx;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRedPacket(boolean redPacket) {
        isRedPacket = redPacket;
    }
}
