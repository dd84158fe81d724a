/*
 * Turns a horizontally scrolling row into a swipe-to-reveal menu whose hidden part is the child
 * with id tv_delete. The first measure pass finds that child, and each layout change after it
 * reads the child's width as the full open distance. Touch down and move events tell the listener,
 * and on release settle() snaps the row fully open or shut. With canTouch false, touches are not
 * consumed and the next layout change sets the open distance to 0.
 */
package com.zalveren.miaolive.ui.view.RecyclerviewItemTouch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.shejiao.liveup.R;

/**
 * Function: 自定义状态按钮
 */
public class SlidingButtonView extends HorizontalScrollView {
    private TextView deleteView;

    /**
     * Open distance in pixels; it holds 0 until a changed layout has run, and also 0 after a
     * layout change while canTouch is false.
     */
    private int maxScrollWidth;

    private Boolean initialized = false;
    private SlidingListener slidingListener;
    /**
     * Set by settle() and close() only; the scroll reset in onLayout leaves it unchanged.
     */
    private Boolean isOpen = false;
    private boolean canTouch = true;

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setSlidingButtonListener(SlidingListener l) {
        slidingListener = l;
    }

    /**
     * Scrolling 结束 用户行为有效
     */
    public void settle() {
        // The halfway rule: with a 200 px delete view, scrollX 100 snaps open and notifies the
        // listener, while scrollX 99 snaps shut without a callback.
        final int settleWidth = getScrollX();
        if (settleWidth >= maxScrollWidth / 2) {
            smoothScrollTo(maxScrollWidth, 0);
            isOpen = true;
            slidingListener.onMenuOpened(this);
        } else {
            smoothScrollTo(0, 0);
            isOpen = false;
        }
    }

    /**
     * 关闭 menu
     */
    public void close() {
        // Closing an already closed row does nothing, and closing never calls the listener.
        if (!isOpen) return;
        smoothScrollTo(0, 0);
        isOpen = false;
    }

    /**
     * onLayout事件
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            this.scrollTo(0, 0);
            if (isCanTouch()) {
                // deleteView is set during the first onMeasure, which runs before any layout pass,
                // so it is already present here.
                maxScrollWidth = deleteView.getWidth();
            } else {
                maxScrollWidth = 0;
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!initialized) {
            // Looked up only once; the initialized flag skips the search on later measure passes.
            deleteView = this.findViewById(R.id.tv_delete);
            initialized = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouch) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down and move both report onDown, so the listener hears about every move event
                // of a drag.
                slidingListener.onDown(this);
                break;
            case MotionEvent.ACTION_MOVE:
                slidingListener.onDown(this);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release and cancel return true without calling the superclass, so the snap from
                // settle() decides where the row ends up.
                settle();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public boolean isCanTouch() {
        return canTouch;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public interface SlidingListener {
        void onDown(SlidingButtonView slidingButtonView);

        void onMenuOpened(View view);
    }
}
