package app.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.model.Hot;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.adapter.AnchorListAdapter;
import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

import java.util.ArrayList;

import app.http.HttpRequest;
import app.manager.UserManager;
import listener.OnLoadMoreListener;

/**
 * One home list of live anchors: the tab in the "tabInfo" argument picks the list (1 featured,
 * 2 nearby). It pages with pull-to-refresh and load-more, and refreshes itself when it comes back
 * into view after being away longer than STALE_MILLIS.
 */
public class HotFragment extends Fragment {

    private static final int PAGE_SIZE = 20;
    private static final long STALE_MILLIS = 60 * 1000L;

    protected final ArrayList<Anchor> anchors = new ArrayList<>();
    private AnchorListAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private TextView noDataView;
    private int listType = 1;
    /** The next page to ask for; it moves on only after a page arrives. */
    private int page = 1;
    private int totalPage = 1;
    private long pauseTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.getSerializable("tabInfo") instanceof HomeTab) {
            listType = ((HomeTab) args.getSerializable("tabInfo")).getTabid();
        } else {
            listType = getDefaultListType();
        }
    }

    protected int getDefaultListType() {
        return 1;
    }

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
        noDataView = new TextView(getActivity());
        noDataView.setText(R.string.no_data);
        noDataView.setGravity(Gravity.CENTER);
        noDataView.setVisibility(View.GONE);
        root.addView(noDataView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nearby rows are a third of the screen wide, the other lists one card per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), listType == 2 ? 3 : 1));
        adapter = new AnchorListAdapter(getActivity(), anchors, listType);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this::refresh);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (page <= totalPage) {
                    recyclerView.setLoading(true);
                    loadPage(page);
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The nearby grid ends in a whole row, so its first visible card never is the
                // last one: it loads when the list cannot scroll further down.
                if (dy > 0 && !view.canScrollVertically(1) && !recyclerView.isLoading()) {
                    onLoadMore();
                }
            }
        });
        refresh();
    }

    public void refresh() {
        page = 1;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        loadPage(1);
    }

    protected void loadPage(final int loadPage) {
        HttpRequest request = new HttpRequest("http://api.streamapp.example/Home/getHomeList.aspx");
        request.putInt("type", listType);
        request.putLong("useridx", UserManager.getInstance().getUserId());
        request.putInt("pges", loadPage);
        request.putInt("pageSize", PAGE_SIZE);
        request.put("from", "mb");
        RequestHelper.postWithUserKey(request, new ResponseCallback<Hot>() {
            @Override
            public void onResponse(int code, Hot result) {
                if (getActivity() == null || recyclerView == null) {
                    return;
                }
                if (code == 100 && result != null) {
                    totalPage = result.getTotalPage();
                    // Page 1 replaces the list; later pages append.
                    if (loadPage == 1) {
                        anchors.clear();
                    }
                    if (result.getList() != null) {
                        anchors.addAll(result.getList());
                    }
                    adapter.notifyDataSetChanged();
                    page = loadPage + 1;
                } else if (code == 106 && loadPage == 1) {
                    anchors.clear();
                    adapter.notifyDataSetChanged();
                }
                showList();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (recyclerView == null) {
                    return;
                }
                showList();
            }
        });
    }

    private void showList() {
        noDataView.setVisibility(anchors.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setLoading(false);
        refreshLayout.setRefreshing(false);
    }

    /** Notes when the page left the screen, so that refreshIfStale can judge its age. */
    public void recordPauseTime() {
        pauseTime = System.currentTimeMillis();
    }

    /** Reloads the list when it has been out of view for longer than STALE_MILLIS. */
    public void refreshIfStale() {
        if (pauseTime != 0 && System.currentTimeMillis() - pauseTime > STALE_MILLIS && recyclerView != null) {
            refresh();
        }
        pauseTime = 0;
    }

    /** Back to the top of the list, reloaded (the home tab tapped again). */
    public void resetStickyState() {
        if (recyclerView == null) {
            return;
        }
        recyclerView.scrollToPosition(0);
        refresh();
    }
}
