/*
 * A RecyclerView that asks its OnLoadMoreListener for more data when scrolling reaches the end.
 * Setting the listener installs a scroll listener, which passes every scroll to the listener's
 * onScrolled. It calls onLoadMore when the last completely visible position reaches the last item
 * and the loading flag is false. Callers set the loading flag true while fetching and false
 * afterwards, and only this flag stops repeated loads at the end.
 */
package com.zalveren.miaolive.ui.view;

import listener.OnLoadMoreListener;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreRecyclerView extends RecyclerView {
    private boolean loading = false;
    private int lastFirstVisible;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean firstScroll = true;

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // The scroll check calls LinearLayoutManager methods, so any other layout manager is
        // rejected with IllegalArgumentException.
        if (layout instanceof LinearLayoutManager) {
            super.setLayoutManager(layout);
        } else {
            throw new IllegalArgumentException("LoadMoreRecyclerView must have a LinearLayoutManager!");
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
        // Each call registers a new LoadMoreScrollListener alongside any added earlier.
        addOnScrollListener(new LoadMoreScrollListener());
    }

    public boolean isLoading() {
        return loading;
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return onLoadMoreListener;
    }

    /**
     * While the flag is true, onLoadMore is not called even at the end of the list.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            // The cast and the listener call expect this scroll listener to be attached only
            // through setOnLoadMoreListener, which sets a non-null listener.
            LoadMoreRecyclerView recyclerView = (LoadMoreRecyclerView) view;
            OnLoadMoreListener moreListener = recyclerView.getOnLoadMoreListener();
            moreListener.onScrolled(view, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // lastVisible holds the item count, and firstVisible holds the last completely visible
            // position.
            int lastVisible = layoutManager.getItemCount();
            int firstVisible = layoutManager.findLastCompletelyVisibleItemPosition();
            // A load is only considered when the last completely visible position changed since the last callback.
            if (lastFirstVisible == firstVisible) {
                super.onScrolled(view, dx, dy);
            } else {
                // Fires when firstVisible is at least the item count minus one: a count of 10
                // and a last completely visible position of 9 fire. The first callback never
                // loads.
                if (firstVisible >= --lastVisible && !recyclerView.isLoading()) {
                    if (!firstScroll) {
                        moreListener.onLoadMore();
                    } else {
                        super.onScrolled(view, dx, dy);
                    }
                } else {
                    super.onScrolled(view, dx, dy);
                }
            }
            // The position is kept for the next callback's comparison, and firstScroll is cleared
            // after the first callback.
            lastFirstVisible = firstVisible;
            firstScroll = false;
        }
    }

}
