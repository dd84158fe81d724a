/*
 * Describes one album image entry and passes it between Android components as a Parcelable.
 * Instances come from the no-argument constructor plus setters, from a BarragePhotoInfo through
 * the copy constructor, or from a parcel. writeToParcel and the parcel constructor move six fields
 * in the same order. phyPath is not one of them, so it comes back null after a round trip.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumListBean implements Parcelable {

    private int albumid;
    private String imgURL;
    private int buyNumber;
    private int isBought;
    private long useridx;

    private int albumType;

    private Object phyPath;

    public AlbumListBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.useridx);
        dest.writeInt(this.albumid);
        dest.writeInt(this.albumType);
        dest.writeInt(this.buyNumber);
        dest.writeInt(this.isBought);
        dest.writeString(this.imgURL);
    }

    /**
     * Copies the id, owner, image and buy count from the photo, but sets albumType to 2 and
     * isBought to 0 instead of reading them.
     */
    public AlbumListBean(BarragePhotoInfo bean){
        useridx = bean.getUseridx();
        albumType = 2;
        albumid = bean.getAlbumid();
        buyNumber = bean.getBuyNumber();
        isBought = 0;
        imgURL = bean.getImgurl();
    }

    /**
     * The read order must match writeToParcel: useridx, albumid, albumType, buyNumber, isBought,
     * imgURL.
     */
    protected AlbumListBean(Parcel in) {
        this.useridx = in.readLong();
        this.albumid = in.readInt();
        this.albumType = in.readInt();
        this.buyNumber = in.readInt();
        this.isBought = in.readInt();
        this.imgURL = in.readString();
    }

    public static final Creator<AlbumListBean> CREATOR = new Creator<AlbumListBean>() {
        @Override
        public AlbumListBean createFromParcel(Parcel source) {
            return new AlbumListBean(source);
        }

        @Override
        public AlbumListBean[] newArray(int size) {
            return new AlbumListBean[size];
        }
    };

    public int getAlbumType() {
        return albumType;
    }

    public int getAlbumid() {
        return albumid;
    }

    public int getBuyNumber() {
        return buyNumber;
    }

    public String getImgURL() {
        return imgURL;
    }

    public int getIsBought() {
        return isBought;
    }

    public Object getPhyPath() {
        return phyPath;
    }

    public long getUseridx() {
        return useridx;
    }

    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }

    public void setAlbumid(int albumid) {
        this.albumid = albumid;
    }

    public void setBuyNumber(int buyNumber) {
        this.buyNumber = buyNumber;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public void setIsBought(int isBought) {
        this.isBought = isBought;
    }

    public void setPhyPath(Object phyPath) {
        this.phyPath = phyPath;
    }

    /**
     * Takes an int and widens it into the long useridx, so values beyond int range can only arrive
     * through the copy constructor or a parcel.
     */
    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
