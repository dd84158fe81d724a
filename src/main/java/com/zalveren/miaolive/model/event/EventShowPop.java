/*
 * Holds a Context, kept in a field named anchor and exposed through getContext and setContext,
 * plus an int showType. Both stay unset until their setters run.
 */
package com.zalveren.miaolive.model.event;

import android.content.Context;

public class EventShowPop {
    private Context anchor;
    private int showType;

    public Context getContext() {
        return anchor;
    }

    public int getShowType() {
        return showType;
    }

    public void setContext(Context anchor) {
        this.anchor = anchor;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
