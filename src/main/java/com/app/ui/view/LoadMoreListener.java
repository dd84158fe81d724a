package com.app.ui.view;

/**
 * Asked for the next page when a list reaches its end.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
