/*
 * Sizes the video view from the parent's measure specs alone, with no reference to the video's
 * dimensions.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 此类的用法:
 * 让VideoView按父布局给定的大小铺满显示，不保持视频的宽高比
 */
public class MatchVideoView extends VideoView {
    public MatchVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
//    	widthMeasureSpec  heightMeasureSpec这两个参数表示这个view 自己宿主给的大小 
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        // With a default of 0, getDefaultSize returns the spec size for EXACTLY and AT_MOST and 0
        // for UNSPECIFIED.
        setMeasuredDimension(width, height);
    }

    public MatchVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
