/*
 * Shows the signed-in user's fans in a paged list with pull-to-refresh and load-more, and lets the
 * user follow or unfollow each fan. onCreate binds the adapter to fansList, installs the refresh,
 * load-more and scroll listeners, and requests page 1. Each successful response appends a page and
 * advances page, which onLoadMore keeps requesting while page is at most totalCount. A follow
 * click sends the change, updates FansManager and the socket, then flips the clicked entry's
 * eachFans so the adapter redraws it. The network callbacks and the listeners all read and write
 * the fields page, totalCount and fansList.
 */
package com.zalveren.miaolive.ui.activity;

import listener.OnLoadMoreListener;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.manager.FansManager;
import app.manager.UserManager;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Fans;
import com.zalveren.miaolive.model.FansMe;
import com.zalveren.miaolive.model.FollowCode;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.net.UserApi;
import com.zalveren.miaolive.ui.adapter.FansAdapter;
import com.zalveren.miaolive.ui.view.LinearDividerDecoration;
import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

import title.PageTitle;

import java.util.ArrayList;
import java.util.List;

public class MeFansActivity extends BaseActivity implements FansAdapter.OnFollowClickListener, View.OnClickListener {

    /**
     * The adapter holds this same list object, so it is cleared and refilled in place and never
     * replaced.
     */
    private List<Fans> fansList;
    private LinearLayout noDataLayout;
    private LoadMoreRecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FansAdapter adapter;
    /**
     * Next page to request; it starts at 1 and only grows when a page arrives with code 100.
     */
    private int page = 1;
    /**
     * Set from the response's counts and compared with page in onLoadMore; with totalCount 3,
     * pages 1 to 3 load and page 4 is never requested. Its starting value of 1 lets the first
     * load-more run before any response.
     */
    private int totalCount = 1;

    /**
     * Code 100 adds the page to the list, and code 106 shows the empty view. Any response clears
     * both spinners, and so does onFailure.
     */
    private void loadFans(final int pageIndex) {
        long userIdx = UserManager.getInstance().getUserId();
        UserApi.getInstance().getFansList(userIdx, pageIndex, new ResponseCallback<FansMe>() {
            @Override
            public void onResponse(int code, FansMe result) {
                if (code == 100) {
                    totalCount = result.getCounts();
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Page 1 replaces the list, so a pull-to-refresh does not append a second copy
                    // of the fans.
                    if (pageIndex == 1) {
                        fansList.clear();
                    }
                    fansList.addAll(result.getList());
                    adapter.notifyDataSetChanged();
                    // The page is advanced only on success, so a failed or empty request asks for
                    // the same page again on the next load-more.
                    incrementPage();
                } else if (code == 106) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                recyclerView.setLoading(false);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(String errMsg) {
                super.onFailure(errMsg);
                recyclerView.setLoading(false);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    private void refresh() {
        // Resetting to 1 makes the next successful response clear fansList before adding rows.
        page = 1;
        swipeRefreshLayout.setRefreshing(true);
        loadFans(page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_fans);
        fansList = new ArrayList<>();
        adapter = new FansAdapter(fansList);
        adapter.setOnFollowClickListener(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeFansRefreshLayout);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.content_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        LinearDividerDecoration mLinearDecoration = new LinearDividerDecoration(this, ((LinearLayoutManager) layoutManager).getOrientation());
        mLinearDecoration.setDrawLast(false);
        recyclerView.addItemDecoration(mLinearDecoration);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_primary);
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // This stops further requests once page has passed totalCount; setLoading(true) is
                // undone by both loadFans callbacks.
                if (page <= totalCount) {
                    recyclerView.setLoading(true);
                    loadFans(page);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // pull-to-refresh only while the list is scrolled to its very top
                boolean enabled = false;
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    // The top of the first child must be exactly 0, so a first row that is only
                    // partly visible leaves refresh disabled.
                    int topRowVerticalPosition = recyclerView.getChildAt(0).getTop();
                    if (firstVisibleItem == 0 && topRowVerticalPosition == 0) {
                        enabled = true;
                    }
                }
                swipeRefreshLayout.setEnabled(enabled);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // The first load runs with page 1 and fills the list through the same path as a refresh.
        loadFans(page);

    }


    @Override
    public void onFollow(final int flag, final long userIdx, final int position) {
        long itself = UserManager.getInstance().getUserId();
        final Fans clickedFan = fansList.get(position);
        UserApi.getInstance().setFollowing(itself, userIdx, flag > 0 ? 2 : 1, new ResponseCallback<FollowCode>() {
            @Override
            public void onResponse(int code, FollowCode result) {
                // Codes 100 and -2 are both handled as success; any other code leaves the row and
                // FansManager unchanged.
                if (code == 100 || code == -2) {
                    if (flag > 0) FansManager.getInstance().removeFan(userIdx);
                    else FansManager.getInstance().addFan(userIdx, result.getShortidx());
                    // The second argument is true when the call followed the user and false when
                    // it unfollowed.
                    BaseSocket.getInstance().attentionUser(userIdx, flag <= 0);
                    // The fan is taken from the click, so a later change to fansList does not
                    // matter. After the call, eachFans is 0 if unfollowed and 100 if
                    // followed.
                    clickedFan.setEachFans(flag > 0 ? 0 : 100);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // The follow request never set either spinner; this only makes sure both are
                // stopped.
                recyclerView.setLoading(false);
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    private void incrementPage() {
        page++;
    }

    @Override
    public PageTitle createTitle() {
        return new PageTitle(R.string.fans);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
