/*
 * Base screen for a list that sits below a header area, with pull-to-refresh and scroll-to-end
 * loading. onCreate inflates the layout through the toolbar-aware setContentView, hands the header
 * container to the subclass, then wires a vertical list. Its adapter reads the items list and
 * passes each row's binding to the subclass. Refresh, load-more and item-click callbacks all
 * arrive at this activity, where they do nothing until a subclass overrides them.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.view.StickyLayout;
import com.app.ui.view.StickyRecyclerView;
import com.app.ui.view.SwipeLayout;
import com.app.ui.view.LoadMoreListener;

import app.adapter.ItemAdapter;
import app.adapter.ItemClickListener;
import app.adapter.ItemViewHolder;
import com.shejiao.liveup.R;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderRecyclerActivity<T> extends ToolBarActivity implements LoadMoreListener, SwipeLayout.OnRefreshListener, ItemClickListener<T> {

    /**
     * Passed to the adapter when it is built; subclasses fill this list to supply rows.
     */
    protected List<T> items = new ArrayList<>();
    protected ItemAdapter<T> adapter;
    private StickyLayout stickyLayout;
    private SwipeLayout swipeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.header_recycler);

        // The header is handed to the subclass before the list is wired, so setupHeader runs while
        // the adapter is still null.
        setupHeader(findViewById(R.id.header));

        StickyRecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Assigning inside the call makes adapter non-null before the click listener is set on the
        // next line; getItemLayoutId is therefore called during onCreate.
        recyclerView.setAdapter(adapter = createAdapter());
        adapter.setOnItemClickListener(this);
        stickyLayout = findViewById(R.id.stickyLayout);

        recyclerView.setOnLoadMoreListener(this);
        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
    }

    private ItemAdapter<T> createAdapter() {
        return new ItemAdapter<T>(this, getItemLayoutId(), items) {
            @Override
            public void onBind(ItemViewHolder holder, T item, int position) {
                bindItem(holder, item, position);
            }
        };
    }

    protected abstract void setupHeader(ViewGroup header);

    protected abstract int getItemLayoutId();

    protected abstract void bindItem(ItemViewHolder holder, T item, int position);

    /**
     * Empty here; a subclass override is the only place a refresh or load request is handled.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(ViewGroup parent, View view, T o, int position) {

    }
}
