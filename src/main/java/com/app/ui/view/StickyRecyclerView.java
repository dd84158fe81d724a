/*
 * RecyclerView that never intercepts touches, so an enclosing StickyLayout drives its scrolling,
 * and that calls its load-more listener at most once until setLoading(false) clears the flag.
 */
package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class StickyRecyclerView extends RecyclerView {
    private boolean loading;

    LoadMoreListener loadMoreListener;

    public StickyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called by StickyLayout when scrolling settles at the bottom; does nothing without a listener
     * or while a load is in progress.
     */
    void triggerLoadMore() {
        if (loadMoreListener == null || loading) return;

        loading = true;
        loadMoreListener.onLoadMore();
    }


    public StickyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }
}
