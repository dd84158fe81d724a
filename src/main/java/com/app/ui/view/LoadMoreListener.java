package com.app.ui.view;

/**
 * Asked for the next page when a list has been scrolled to its end.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
