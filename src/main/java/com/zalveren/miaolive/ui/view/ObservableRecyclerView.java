/*
 * Wraps RecyclerView with one listener that reports the first visible child's offset on every
 * scroll and reports when the last item is fully visible once scrolling stops. setCanTouch turns
 * touch handling on or off. The bottom check needs a LinearLayoutManager, and the scroll report
 * casts to one with no check.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ObservableRecyclerView extends RecyclerView {

    private ScrollViewListener scrollListener = null;
    private boolean canTouch = true;

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView == null) return;
                // The bottom is checked only once scrolling settles, so one fling yields at most
                // one bottom report.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        int lastCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                        int count = recyclerView.getLayoutManager().getItemCount();
                        // True when the last fully visible position is the final item; for 20
                        // items that means position 19.
                        if (lastCompletelyVisibleItemPosition == count - 1 && scrollListener != null) {
                            scrollListener.onBottomReached();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (scrollListener != null) {
                    // The reported value is minus the top of the first visible child, so it is the
                    // offset within that child, not the total distance scrolled.
                    View child = ((LinearLayoutManager) recyclerView.getLayoutManager()).getChildAt(0);
                    if (child != null) {
                        scrollListener.onScrolled(-child.getTop());
                    }
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // When touch is off this returns false without passing the event to RecyclerView, so the
        // list cannot be dragged.
        return canTouch && super.onTouchEvent(e);
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public void setScrollViewListener(ScrollViewListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollViewListener {

        void onScrolled(int y);

        void onBottomReached();
    }
}
