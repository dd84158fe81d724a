/*
 * ScrollView that calls its ScrollToBottomListener once each time it arrives at the bottom.
 * bottomHitCount counts consecutive scroll changes at the bottom and resets on any position above
 * it.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class VideoScrollView extends ScrollView {

    private ScrollToBottomListener bottomListener;
    private int bottomHitCount;

    public VideoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollToBottomLintener(ScrollToBottomListener listener) {
        bottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View view = getChildAt(0);

        // Needs a child at index 0. The bottom is reached only when the visible height plus the
        // scroll offset equals the child's height exactly.
        if (getHeight() + getScrollY() == view.getHeight()) {
            bottomHitCount++;
            // Only the first of several consecutive bottom events fires the listener.
            if (bottomHitCount == 1) {
                if (bottomListener != null) {
                    bottomListener.onScrollToBottom();
                }
            }
        } else {
            bottomHitCount = 0;
        }
    }

    public interface ScrollToBottomListener {
        void onScrollToBottom();
    }
}
