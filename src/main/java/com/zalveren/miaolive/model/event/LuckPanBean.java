/*
 * Describes one prize with an id, a name, a value, two photo strings and a prize type. Gson fills
 * it from JSON using the SerializedName keys, and as an Android Parcelable it is written and
 * rebuilt field by field in one fixed order. When fields change, both the JSON keys and the parcel
 * order must stay in step with their counterparts.
 */
package com.zalveren.miaolive.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LuckPanBean implements Parcelable{
    /**
     * The JSON key "ID" maps to this field. The annotation, not the field name, sets the key, so
     * renaming the field keeps the mapping working.
     */
    @SerializedName("ID")
    private int iD;
    @SerializedName("PrizeName")
    private String prizeName;
    @SerializedName("PrizeValue")
    private int prizeValue;
    @SerializedName("SmallPhoto")
    private String smallPhoto;
    @SerializedName("BigPhoto")
    private String bigPhoto;
    @SerializedName("PrizeType")
    private int prizeType;

    /**
     * Reads int, string, int, string, string, int. This must mirror writeToParcel, or values land
     * in the wrong fields.
     */
    protected LuckPanBean(Parcel in) {
        iD = in.readInt();
        prizeName = in.readString();
        prizeValue = in.readInt();
        smallPhoto = in.readString();
        bigPhoto = in.readString();
        prizeType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses the same order as the Parcel constructor, so a new field must be added at the same
        // position in both.
        dest.writeInt(iD);
        dest.writeString(prizeName);
        dest.writeInt(prizeValue);
        dest.writeString(smallPhoto);
        dest.writeString(bigPhoto);
        dest.writeInt(prizeType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The factory Android uses to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<LuckPanBean> CREATOR = new Creator<LuckPanBean>() {
        @Override
        public LuckPanBean createFromParcel(Parcel in) {
            return new LuckPanBean(in);
        }

        @Override
        public LuckPanBean[] newArray(int size) {
            return new LuckPanBean[size];
        }
    };

    public String getBigPhoto() {
        return bigPhoto;
    }

    public int getID() {
        return iD;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public int getPrizeValue() {
        return prizeValue;
    }

    public String getSmallPhoto() {
        return smallPhoto;
    }

    public void setBigPhoto(String bigPhoto) {
        this.bigPhoto = bigPhoto;
    }

    public void setID(int iD) {
        this.iD = iD;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public void setPrizeValue(int prizeValue) {
        this.prizeValue = prizeValue;
    }

    public void setSmallPhoto(String smallPhoto) {
        this.smallPhoto = smallPhoto;
    }
}
