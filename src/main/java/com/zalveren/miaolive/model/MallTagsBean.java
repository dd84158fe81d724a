/*
 * JSON-mapped mall tag with an id and a title photo, read from the capitalized keys ID and
 * TitlePhoto.
 */
package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

public class MallTagsBean {

    @SerializedName("ID")
    private int iD;
    @SerializedName("TitlePhoto")
    private String titlePhoto;

    public int getID() {
        return iD;
    }

    public String getTitlePhoto() {
        return titlePhoto;
    }

    public void setID(int ID) {
        this.iD = ID;
    }

    public void setTitlePhoto(String titlePhoto) {
        this.titlePhoto = titlePhoto;
    }
}
