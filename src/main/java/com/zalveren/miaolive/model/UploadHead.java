package com.zalveren.miaolive.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of an avatar upload: the small and big picture urls.
 */
public class UploadHead {

    @SerializedName("smallpic")
    private String smallPic;

    @SerializedName("bigpic")
    private String bigPic;

    public String getSmallPic() {
        return smallPic;
    }

    public String getBigPic() {
        return bigPic;
    }
}
