/*
 * Carries one ad entry that Gson decodes from JSON and that Android components pass to each other
 * as a Parcelable. @SerializedName maps server keys such as myname, useridx and bigpic onto the
 * Java names, and unannotated fields use their own names as keys. The parcel constructor and
 * writeToParcel move the same thirteen fields in the same order, so a new field must be added at
 * the same position in both.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AdInfo extends Ad implements Parcelable {
    @SerializedName("myname")
    private String name;
    @SerializedName("useridx")
    private long userIdx;
    private String addTime;
    @SerializedName("smallpic")
    private String smallPic;
    private String gps;
    private int state;
    private int hiddenVer;
    @SerializedName("orderid")
    private int orderId;
    private String flv;
    private int lrCurrent;
    @SerializedName("signatures")
    private String sign;
    @SerializedName("bigpic")
    private String bigPic;
    private int isHideClose;

    /**
     * Reads in exactly the order that writeToParcel writes, starting with lrCurrent rather than
     * the declaration order; any mismatch would shift every later value into the wrong field.
     */
    protected AdInfo(Parcel in) {
        lrCurrent = in.readInt();
        name = in.readString();
        sign = in.readString();
        smallPic = in.readString();
        bigPic = in.readString();
        gps = in.readString();
        userIdx = in.readLong();
        flv = in.readString();
        hiddenVer = in.readInt();
        addTime = in.readString();
        state = in.readInt();
        orderId = in.readInt();
        isHideClose = in.readInt();
    }

    /**
     * Lets Parcel rebuild AdInfo instances and arrays when they are read back from an Intent or a
     * Bundle.
     */
    public static final Creator<AdInfo> CREATOR = new Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel in) {
            return new AdInfo(in);
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };

    public String getAddTime() {
        return addTime;
    }

    public String getBigPic() {
        return bigPic;
    }

    public String getFlv() {
        return flv;
    }

    public String getGps() {
        return gps;
    }

    public int getHiddenVer() {
        return hiddenVer;
    }

    public int getIsHideClose() {
        return isHideClose;
    }

    public int getLrCurrent() {
        return lrCurrent;
    }

    public String getName() {
        return name;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getSign() {
        return sign;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public int getState() {
        return state;
    }

    public long getUserIdx() {
        return userIdx;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public void setFlv(String flv) {
        this.flv = flv;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public void setHiddenVer(int hiddenVer) {
        this.hiddenVer = hiddenVer;
    }

    public void setIsHideClose(int isHideClose) {
        this.isHideClose = isHideClose;
    }

    public void setLrCurrent(int lrCurrent) {
        this.lrCurrent = lrCurrent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Takes an int and widens it into the long userIdx, so this setter can only store values in
     * int range, while Gson and the parcel constructor fill the full long.
     */
    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    /**
     * No-argument constructor that Gson can use to create the instance before it fills the fields.
     */
    public AdInfo() {
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(lrCurrent);
        dest.writeString(name);
        dest.writeString(sign);
        dest.writeString(smallPic);
        dest.writeString(bigPic);
        dest.writeString(gps);
        // userIdx is written as a long and must be read with readLong at the matching position.
        dest.writeLong(userIdx);
        dest.writeString(flv);
        dest.writeInt(hiddenVer);
        dest.writeString(addTime);
        dest.writeInt(state);
        dest.writeInt(orderId);
        dest.writeInt(isHideClose);
    }
}
