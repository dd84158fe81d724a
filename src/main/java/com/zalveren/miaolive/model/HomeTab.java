/*
 * Describes one tab by id, name, icon and image links and a selType flag, and can travel both as
 * Serializable and as an Android Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in the same order: tabid, tabName, tabIcon, tabImg, selType, tabImgNew. A Parcel is
 * read back by position, not by name.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class HomeTab implements Serializable, Parcelable {

    private int tabid;
    /**
     * selType has no getter or setter; it is only carried through the Parcel and Java
     * serialization.
     */
    private boolean selType;
    private String tabName;
    private String tabIcon;
    private String tabImg;
    private String tabImgNew;

    public HomeTab(int tabid, String tabName) {
        this.tabid = tabid;
        this.tabName = tabName;
    }

    protected HomeTab(Parcel in) {
        tabid = in.readInt();
        tabName = in.readString();
        tabIcon = in.readString();
        tabImg = in.readString();
        // selType travels as a single byte, written as 1 or 0 and read back as true for any
        // nonzero value.
        selType = in.readByte() != 0;
        tabImgNew = in.readString();
    }

    public static final Creator<HomeTab> CREATOR = new Creator<HomeTab>() {
        @Override
        public HomeTab createFromParcel(Parcel in) {
            return new HomeTab(in);
        }

        @Override
        public HomeTab[] newArray(int size) {
            return new HomeTab[size];
        }
    };

    public String getTabIcon() {
        return tabIcon;
    }

    public void setTabIcon(String tabIcon) {
        this.tabIcon = tabIcon;
    }

    public String getTabImg() {
        return tabImg;
    }

    public void setTabImg(String tabImg) {
        this.tabImg = tabImg;
    }

    public String getTabImgNew() {
        return tabImgNew;
    }

    public void setTabImgNew(String tabImgNew) {
        this.tabImgNew = tabImgNew;
    }

    public HomeTab() {
    }

    public int getTabid() {
        return tabid;
    }

    public void setTabid(int tabid) {
        this.tabid = tabid;
    }



    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tabid);
        dest.writeString(tabName);
        dest.writeString(tabIcon);
        dest.writeString(tabImg);
        dest.writeByte((byte) (selType ? 1 : 0));
        dest.writeString(tabImgNew);
    }
}
