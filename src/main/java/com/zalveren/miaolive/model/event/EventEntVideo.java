/*
 * Carries a list of VideoInfo items together with an isRefresh flag, both set at construction and
 * replaceable afterwards.
 */
package com.zalveren.miaolive.model.event;

import com.zalveren.miaolive.model.VideoInfo;

import java.util.List;

public class EventEntVideo {
    /**
     * Package-private, unlike isRefresh, so classes in this package can read or replace it
     * directly as well as through the accessors.
     */
    List<VideoInfo> mList;
    private boolean isRefresh;

    public EventEntVideo(List<VideoInfo> list,boolean isRefresh) {
        // Keeps the caller's list reference, not a copy.
        mList = list;
        this.isRefresh = isRefresh;
    }

    public List<VideoInfo> getmList() {
        return mList;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public void setmList(List<VideoInfo> mList) {
        this.mList = mList;
    }
}
