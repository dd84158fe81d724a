/*
 * Holds what is needed to play one SVGA animation: a url, a name, two levels and a user index. It
 * travels between Android components as a Parcelable. It can be built empty, from four values, or
 * from five values including userIdx. writeToParcel and the parcel constructor move all five
 * fields in the same order.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AnimatioanSvgaPlayBean implements Parcelable {

    private String url;
    private String name;
    private int level;
    private int gradeLevel;
    private long userIdx;

    /**
     * Leaves every field at its default: null strings and zero numbers.
     */
    public AnimatioanSvgaPlayBean() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order url, name, level, gradeLevel, userIdx must match the parcel constructor
        // exactly.
        dest.writeString(this.url);
        dest.writeString(this.name);
        dest.writeInt(this.level);
        dest.writeInt(this.gradeLevel);
        dest.writeLong(this.userIdx);
    }

    /**
     * userIdx stays 0 with this constructor; the five-argument form is the one that sets a user
     * index.
     */
    public AnimatioanSvgaPlayBean(String url, String name, int level, int gradeLevel) {
        this.url = url;
        this.name = name;
        this.level = level;
        this.gradeLevel = gradeLevel;
    }

    public AnimatioanSvgaPlayBean(String url, String name, int level, int gradeLevel,long userIdx) {
        this.url = url;
        this.name = name;
        this.level = level;
        this.gradeLevel = gradeLevel;
        this.userIdx = userIdx;
    }

    /**
     * Reads back in the write order; a mismatch would put level into gradeLevel or misalign the
     * long.
     */
    protected AnimatioanSvgaPlayBean(Parcel in) {
        this.url = in.readString();
        this.name = in.readString();
        this.level = in.readInt();
        this.gradeLevel = in.readInt();
        this.userIdx = in.readLong();
    }

    public static final Creator<AnimatioanSvgaPlayBean> CREATOR = new Creator<AnimatioanSvgaPlayBean>() {
        @Override
        public AnimatioanSvgaPlayBean createFromParcel(Parcel source) {
            return new AnimatioanSvgaPlayBean(source);
        }

        @Override
        public AnimatioanSvgaPlayBean[] newArray(int size) {
            return new AnimatioanSvgaPlayBean[size];
        }
    };

    public int getGradeLevel() {
        return gradeLevel;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public long getUserIdx() {
        return userIdx;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserIdx(long userIdx) {
        this.userIdx = userIdx;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
