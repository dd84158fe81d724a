/*
 * Holds a page of album data: page and photo totals, total income, a privacy flag and the list of
 * AlbumListBean entries. Parcelable is implemented by hand, with writeToParcel and the Parcel
 * constructor forming a pair whose write order must match the read order exactly. CREATOR routes
 * unparcelling into that constructor.
 */
package com.zalveren.miaolive.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 相册
 */
public class PhotoInfo implements Parcelable {

    private int totalPage, totalCount, totalIncome;//总页数,总相册张数,总收益
    /**
     * Its own note gives 0 as public and 1 as private; the code stores any int without checking.
     */
    private int privatePhotos;//0，公开，1私密。
    private List<AlbumListBean> albumList;//相册列表

    public PhotoInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four ints go out as totalPage, totalCount, totalIncome, then privatePhotos.
        // Reordering them here without changing the constructor would put each value into the
        // wrong field.
        dest.writeInt(this.totalPage);
        dest.writeInt(this.totalCount);
        dest.writeInt(this.totalIncome);
        dest.writeInt(this.privatePhotos);
    }

    /**
     * Reads the ints back in the same order they were written.
     */
    protected PhotoInfo(Parcel in) {
        this.totalPage = in.readInt();
        this.totalCount = in.readInt();
        this.totalIncome = in.readInt();
        this.privatePhotos = in.readInt();

    }

    public static final Parcelable.Creator<PhotoInfo> CREATOR = new Parcelable.Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel source) {
            return new PhotoInfo(source);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };

    public List<AlbumListBean> getAlbumList() {
        return albumList;
    }

    public int getPrivatePhotos() {
        return privatePhotos;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalIncome() {
        return totalIncome;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setAlbumList(List<AlbumListBean> albumList) {
        this.albumList = albumList;
    }

    public void setPrivatePhotos(int privatePhotos) {
        this.privatePhotos = privatePhotos;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalIncome(int totalIncome) {
        this.totalIncome = totalIncome;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

}
