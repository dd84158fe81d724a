/*
 * Describes one video category that Gson fills from JSON, mapping each vr-prefixed key onto a
 * field. The five String values stay encoded in the fields and each getter Base64-decodes them on
 * demand, while position is a plain int. It is a Parcelable so that VideoInfo can nest it inside
 * its own parcel.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.google.gson.annotations.SerializedName;

public class VideoType implements Parcelable {

    @SerializedName("vrid")
    private String id;
    @SerializedName("vrshow")
    private String show;
    @SerializedName("vrname")
    private String name;
    @SerializedName("vrsort")
    private String sort;
    @SerializedName("vrbgImage")
    private String bgImage;

    /**
     * Not encoded, so getPosition returns it unchanged.
     */
    @SerializedName("position")
    private int position;

    /**
     * Same rule as VideoInfo.getDecode: null or empty gives "", and anything else is decoded as
     * NO_WRAP Base64 into a String in the platform default charset.
     */
    public String getDecode(String str) {
        String result = "";
        if (str != null && !str.equals("")) {
            result = new String(Base64.decode(str, Base64.NO_WRAP));
        }
        return result;
    }

    public String getBgImage() {
        return getDecode(bgImage);
    }

    public String getId() {
        return getDecode(id);
    }

    public String getName() {
        return getDecode(name);
    }

    public int getPosition() {
        return position;
    }

    public String getShow() {
        return getDecode(show);
    }

    public String getSort() {
        return getDecode(sort);
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.show);
        dest.writeString(this.name);
        dest.writeString(this.sort);
        dest.writeString(this.bgImage);
        dest.writeInt(this.position);
    }

    protected VideoType(Parcel in) {
        this.id = in.readString();
        this.show = in.readString();
        this.name = in.readString();
        this.sort = in.readString();
        this.bgImage = in.readString();
        this.position = in.readInt();
    }

    /**
     * The framework uses this to rebuild VideoType, including when VideoInfo reads it through
     * readParcelable.
     */
    public static final Creator<VideoType> CREATOR = new Creator<VideoType>() {
        @Override
        public VideoType createFromParcel(Parcel source) {
            return new VideoType(source);
        }

        @Override
        public VideoType[] newArray(int size) {
            return new VideoType[size];
        }
    };
}
