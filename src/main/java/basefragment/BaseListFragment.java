/*
 * Builds its whole view in code: a FrameLayout holding a SwipeRefreshLayout around a
 * LoadMoreRecyclerView, with the optional empty view stacked on top. onCreateView only makes the
 * views, and onViewCreated wires the grid, the adapter over the shared items list, row clicks,
 * pull-to-refresh and load-more, so getSpanCount and getItemLayoutRes are read only there. A
 * subclass answers onRefresh or onLoadMore, changes items, then calls refreshAdapter and
 * setRefreshFinished, both of which do nothing while their views do not exist yet.
 */
package basefragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ItemAdapter;
import app.adapter.ItemViewHolder;
import listener.OnLoadMoreListener;

/**
 * A pull-to-refresh grid of items with load-more. Subclasses fill {@link #items}, then call
 * refreshAdapter and setRefreshFinished; each row uses getItemLayoutRes and is bound in convert.
 * The empty view from createEmptyView shows while there are no items.
 */
public abstract class BaseListFragment<T> extends Fragment {

    /**
     * The adapter is built over this very list rather than a copy of it, so rows added or removed
     * here show once refreshAdapter notifies it; being final, the list is never swapped out.
     */
    protected final List<T> items = new ArrayList<>();
    protected SwipeRefreshLayout refreshLayout;
    protected LoadMoreRecyclerView recyclerView;
    private View emptyView;
    private ItemAdapter<T> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        refreshLayout = new SwipeRefreshLayout(getActivity());
        refreshLayout.setColorSchemeResources(R.color.color_primary);
        recyclerView = new LoadMoreRecyclerView(getActivity(), null);
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(refreshLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the refresh layout so it is drawn above the list; it starts hidden and only
        // refreshAdapter shows it, when items is empty.
        emptyView = createEmptyView();
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getSpanCount()));
        // The anonymous subclass forwards each row bind to this fragment's convert, so subclasses
        // bind rows without writing an ItemAdapter of their own.
        adapter = new ItemAdapter<T>(getActivity(), getItemLayoutRes(), items) {
            @Override
            public void convert(ItemViewHolder holder, T item, int position) {
                BaseListFragment.this.convert(holder, item, position);
            }
        };
        adapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The loading flag is set before the subclass starts fetching and stays set until
                // setRefreshFinished clears it.
                recyclerView.setLoading(true);
                BaseListFragment.this.onLoadMore();
            }
        });
    }

    public void onRefresh() {
    }

    public void onLoadMore() {
    }

    public int getSpanCount() {
        return 1;
    }

    protected View createEmptyView() {
        return null;
    }

    protected abstract int getItemLayoutRes();

    protected abstract void convert(ItemViewHolder holder, T item, int position);

    public void onItemClick(ViewGroup parent, View view, T item, int position) {
    }

    /** Shows the current items, or the empty view when there are none. */
    public void refreshAdapter() {
        // Before onViewCreated there is no adapter, so an early call changes nothing; the adapter
        // made later reads the same items list anyway.
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        if (emptyView != null) {
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** Ends the refresh and the load-more in progress; refreshing=true keeps the spinner. */
    public void setRefreshFinished(boolean refreshing) {
        if (refreshLayout != null) {
            // Passing false stops the pull spinner; the load-more flag below is cleared in both
            // cases.
            refreshLayout.setRefreshing(refreshing);
        }
        if (recyclerView != null) {
            recyclerView.setLoading(false);
        }
    }
}
