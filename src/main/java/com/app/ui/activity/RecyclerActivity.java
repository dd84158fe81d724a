/*
 * Base screen for a vertical list with swipe-to-refresh and a load-more trigger at the end of the
 * list. onCreate inflates the recycler layout through the toolbar-aware setContentView. It builds
 * an adapter over the items list that hands row binding to the subclass, and routes refresh and
 * item clicks to this activity. A scroll listener calls onLoadMore when scrolling stops at the
 * bottom. All three callbacks are empty here for subclasses to fill.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.ItemAdapter;
import app.adapter.ItemClickListener;
import app.adapter.ItemViewHolder;
import com.shejiao.liveup.R;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerActivity<T> extends ToolBarActivity
        implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener<T> {

    protected List<T> items = new ArrayList<>();
    protected ItemAdapter<T> adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // adapter is assigned inside the call so it is set before the click listener below;
        // getItemLayoutId is called during onCreate.
        recyclerView.setAdapter(adapter = createAdapter());
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checks only once scrolling has settled, so one fling leads to at most one check.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                // When the visible extent is smaller than the view's height the list does not fill
                // the screen, so no load is started.
                int contentSize = recyclerView.computeVerticalScrollExtent();
                int recyclerViewHeight = recyclerView.getMeasuredHeight();
                if (contentSize < recyclerViewHeight) {
                    return;
                }
                // Direction 1 asks about scrolling down; false means the last row is in view, for
                // example after a fling that stops at the bottom. Each such stop calls onLoadMore
                // again, so an override has to ignore repeats while a load is running.
                boolean hasMoreData = ViewCompat.canScrollVertically(recyclerView, 1);
                if (hasMoreData) {
                    return;
                }
                onLoadMore();
            }
        });
    }

    private ItemAdapter<T> createAdapter() {
        return new ItemAdapter<T>(this, getItemLayoutId(), items) {
            @Override
            public void onBind(ItemViewHolder holder, T item, int position) {
                bindItem(holder, item, position);
            }
        };
    }

    protected abstract int getItemLayoutId();

    protected abstract void bindItem(ItemViewHolder holder, T item, int position);

    @Override
    public void onRefresh() {

    }

    /**
     * Not an interface method here; its only caller is the scroll listener above.
     */
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(ViewGroup parent, View view, T o, int position) {

    }
}
