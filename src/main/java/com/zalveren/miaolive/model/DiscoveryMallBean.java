/*
 * Holds one shop item that Gson fills from JSON, using the key in each SerializedName annotation,
 * and that can travel between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel form a pair: both handle the same sixteen fields in the same order with matching
 * types, so a change to one must be copied to the other. The tagsList and mallType fields carry no
 * JSON key. mallType is filled only by setMallType or by a Parcel.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscoveryMallBean implements Parcelable {

    @SerializedName("ID")
    private int iD;
    @SerializedName("Name")
    private String name;
    @SerializedName("Content")
    private String content;
    @SerializedName("Price")
    private int price;
    @SerializedName("Days")
    private int days;
    @SerializedName("VIPLevel")
    private int vIPLevel;
    @SerializedName("SmallPhoto")
    private String smallPhoto;
    @SerializedName("BigPhoto")
    private String bigPhoto;
    @SerializedName("TitleID")
    private String titleID;
    @SerializedName("Svga")
    private String svga;
    @SerializedName("OldPrice")
    private int oldPrice;
    /**
     * Unlike its neighbours it has no SerializedName; it is parcelled as a string list.
     */
    private List<String> tagsList;
    @SerializedName("isAutoDownload")
    private int isAutoDownload;

    @SerializedName("ExpireTime")
    private long expireTime;
    @SerializedName("IsUse")
    private int isUse = -1;

    /**
     * Has no JSON key. In this class it gets a value only through setMallType or the Parcel
     * constructor.
     */
    private int mallType;

    /**
     * Reads back in exactly the order writeToParcel wrote: nine mixed ints and strings, oldPrice,
     * the string list, mallType, expireTime as a long, then isUse and isAutoDownload. Moving or
     * retyping one read without changing the writer shifts every later field.
     */
    protected DiscoveryMallBean(Parcel in) {
        iD = in.readInt();
        name = in.readString();
        content = in.readString();
        price = in.readInt();
        days = in.readInt();
        vIPLevel = in.readInt();
        smallPhoto = in.readString();
        bigPhoto = in.readString();
        titleID = in.readString();
        svga = in.readString();
        oldPrice = in.readInt();
        // Pairs with writeStringList. A null list written on the other side comes back as null,
        // not as an empty list.
        tagsList = in.createStringArrayList();
        mallType = in.readInt();
        // Must stay readLong to match writeLong. Reading four bytes here would misalign isUse and
        // isAutoDownload.
        expireTime = in.readLong();
        isUse = in.readInt();
        isAutoDownload = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iD);
        dest.writeString(name);
        dest.writeString(content);
        dest.writeInt(price);
        dest.writeInt(days);
        dest.writeInt(vIPLevel);
        dest.writeString(smallPhoto);
        dest.writeString(bigPhoto);
        dest.writeString(titleID);
        dest.writeString(svga);
        dest.writeInt(oldPrice);
        dest.writeStringList(tagsList);
        dest.writeInt(mallType);
        dest.writeLong(expireTime);
        dest.writeInt(isUse);
        dest.writeInt(isAutoDownload);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    /**
     * Android finds this static field by name when unparcelling. createFromParcel delegates to the
     * protected constructor, and newArray only allocates an empty typed array.
     */
    public static final Creator<DiscoveryMallBean> CREATOR = new Creator<DiscoveryMallBean>() {
        @Override
        public DiscoveryMallBean createFromParcel(Parcel in) {
            return new DiscoveryMallBean(in);
        }

        @Override
        public DiscoveryMallBean[] newArray(int size) {
            return new DiscoveryMallBean[size];
        }
    };

    public String getBigPhoto() {
        return bigPhoto;
    }

    public String getContent() {
        return content;
    }

    public int getDays() {
        return days;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getID() {
        return iD;
    }

    public int getIsAutoDownload() {
        return isAutoDownload;
    }

    public int getIsUse() {
        return isUse;
    }

    public int getMallType() {
        return mallType;
    }

    public String getName() {
        return name;
    }

    public int getOldPrice() {
        return oldPrice;
    }

    public int getPrice() {
        return price;
    }

    public String getSmallPhoto() {
        return smallPhoto;
    }

    public String getSvga() {
        return svga;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this bean and
     * in later parcels.
     */
    public List<String> getTagsList() {
        return tagsList;
    }

    public String getTitleID() {
        return titleID;
    }

    public int getVIPLevel() {
        return vIPLevel;
    }

    public void setBigPhoto(String bigPhoto) {
        this.bigPhoto = bigPhoto;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setID(int iD) {
        this.iD = iD;
    }

    public void setIsAutoDownload(int isAutoDownload) {
        this.isAutoDownload = isAutoDownload;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    public void setMallType(int mallType) {
        this.mallType = mallType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOldPrice(int oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSmallPhoto(String smallPhoto) {
        this.smallPhoto = smallPhoto;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }

    public void setTagsList(List<String> tagsList) {
        this.tagsList = tagsList;
    }

    public void setTitleID(String titleID) {
        this.titleID = titleID;
    }

    public void setVIPLevel(int vIPLevel) {
        this.vIPLevel = vIPLevel;
    }
}
