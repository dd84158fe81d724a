/*
 * Carries a page type together with a list of AlbumListBean items, and checks whether a given type
 * matches the stored one.
 */
package com.zalveren.miaolive.model.event;

import com.zalveren.miaolive.model.AlbumListBean;

import java.util.List;

public class EventEndPhoto {
    private int type;
    private List<AlbumListBean> mListBeen;

    public EventEndPhoto() {
    }

    public EventEndPhoto(int type, List<AlbumListBean> list) {
        this.type = type;
        // Stores the caller's list reference rather than a copy, so later changes to that list
        // show through getmListBeen.
        mListBeen = list;
    }

    public int getType() {
        return type;
    }

    public List<AlbumListBean> getmListBeen() {
        return mListBeen;
    }

    /**
     * Exact integer match. The no-argument constructor leaves type at 0 and the list null.
     */
    public boolean isCurrentPage(int type){
        return this.type == type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setmListBeen(List<AlbumListBean> mListBeen) {
        this.mListBeen = mListBeen;
    }
}
