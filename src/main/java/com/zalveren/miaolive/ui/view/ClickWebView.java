/*
 * Makes a WebView act as one clickable element: it takes every touch away from its child views and
 * turns a single tap into performClick, so an attached click listener fires, while other events
 * still reach normal WebView handling.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ClickWebView extends WebView {

    private GestureDetector gestureDetector;

    public ClickWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestureDetector(context);
    }

    private void initGestureDetector(Context context) {
        gestureDetector = new GestureDetector(context, tapListener);
    }

    GestureDetector.SimpleOnGestureListener tapListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            performClick();
            return true;
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true routes every touch to this view's onTouchEvent instead of any child view.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector does not consume fall through to WebView's own handling.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
