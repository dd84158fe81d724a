package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Strip in the live room that lines up with the gift channels: shown one gift row high once a
 * channel is ready, cleared (emptied and hidden) when the room goes away.
 */
public class SbLayout extends FrameLayout {

    public SbLayout(Context context) {
        super(context);
    }

    public SbLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(int itemHeight) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && itemHeight > 0) {
            params.height = itemHeight;
            setLayoutParams(params);
        }
        setVisibility(VISIBLE);
    }

    public void clear() {
        removeAllViews();
        setVisibility(GONE);
    }
}
