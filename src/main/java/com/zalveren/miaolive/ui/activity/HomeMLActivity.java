/*
 * Paged list of anchors with pull-to-refresh and load-more. loadPage posts a request for one page,
 * and its callback appends the results, works out the page count and moves currentPage forward, so
 * currentPage always names the next page to fetch. refreshList starts over at page 1 and
 * increments requestGeneration, and a callback whose captured generation no longer matches is
 * dropped, so replies from before a refresh cannot mix into the new list. The scroll listener
 * enables pull-to-refresh only while the list sits at its very top.
 */
package com.zalveren.miaolive.ui.activity;

import listener.OnLoadMoreListener;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.manager.UserManager;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.MlAnchorInfo;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.adapter.MaoLiaoAdapter;
import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.http.HttpRequest;

import title.PageTitle;

public class HomeMLActivity extends BaseActivity {

    private MaoLiaoAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout noDataView;
    private LoadMoreRecyclerView contentList;
    private List<MlAnchorInfo.ListEntity> anchorList;

    /**
     * Next page to request, starting at 1; it moves forward only after a successful page.
     */
    private int currentPage = 1;
    /**
     * Worked out from the total count in each reply; load-more stops once currentPage passes it.
     */
    private int totalPages = 1;
    private static final int PAGE_SIZE = 20;
    /**
     * Incremented by each refresh; each request captures the value it started with and ignores its
     * reply if the value has since changed.
     */
    private int requestGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maoliao);

        anchorList = new ArrayList<>();
        adapter = new MaoLiaoAdapter(this, anchorList);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeFansRefreshLayout);
        noDataView = (LinearLayout) findViewById(R.id.no_data);
        contentList = (LoadMoreRecyclerView) findViewById(R.id.content_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        contentList.setLayoutManager(layoutManager);
        contentList.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.color_primary);
        swipeRefreshLayout.setOnRefreshListener(HomeMLActivity.this::refreshList);

        contentList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with totalPages 3, pages 1 to 3 load, after which currentPage is 4 and
                // further load-more calls do nothing.
                if (currentPage <= totalPages) {
                    contentList.setLoading(true);
                    loadPage(currentPage);
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        contentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean enable = false;
                // pull-to-refresh only when the list is scrolled to the very top
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    // Both checks are needed: the first item can be the first visible one while
                    // still scrolled part of the way out of view.
                    boolean firstItemVisible =
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0;
                    boolean topRowVisible =
                            recyclerView.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topRowVisible;
                }
                swipeRefreshLayout.setEnabled(enable);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        loadPage(currentPage);
    }

    private void refreshList() {
        // Resetting to page 1 makes the next successful reply clear the list before adding to it.
        currentPage = 1;
        requestGeneration++;
        swipeRefreshLayout.setRefreshing(true);
        loadPage(currentPage);
    }

    private void incrementPage() {
        currentPage++;
    }



    @Override
    public PageTitle createTitle() {
        return new PageTitle(R.string.ml_title);
    }

    private void loadPage(int page) {
        final int generation = requestGeneration;
        HttpRequest request = new HttpRequest();
        request.putInt("type", 98);
        request.putLong("useridx",  UserManager.getInstance().getUserId());
        request.putInt("pges", page);
        request.putInt("pageSize", PAGE_SIZE);
        request.put("from","mb");
        request.setUrl("http://api.streamapp.example/Home/getHomeList.aspx");
        RequestHelper.postWithUserKey(request,new ResponseCallback<MlAnchorInfo>() {
            @Override
            public void onResponse(int code, MlAnchorInfo result) {
                // A reply from before the latest refresh leaves the list and loading indicators
                // untouched.
                if (generation != requestGeneration) return;

                if (code == 100) {
                    // A null result on code 100 only stops the loading indicators; the page count
                    // and currentPage stay as they are.
                    if(result == null) {
                        contentList.setLoading(false);
                        swipeRefreshLayout.setRefreshing(false);
                        return;
                    }

                    // Rounds up: a count of 45 with a page size of 20 gives 45 / 20 = 2 with
                    // remainder 5, so 3 pages; a count of 40 gives exactly 2.
                    totalPages = (result.getCount() % PAGE_SIZE == 0) ? result.getCount() / PAGE_SIZE : (result.getCount() / PAGE_SIZE + 1);
                    noDataView.setVisibility(View.GONE);
                    contentList.setVisibility(View.VISIBLE);
                    // Page 1 replaces the list, which covers both the first load and a refresh.
                    if (page == 1) {
                        anchorList.clear();
                    }
                    anchorList.addAll(result.getList());
                    adapter.notifyDataSetChanged();
                    incrementPage();
                } else if (code == 106 || code == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    contentList.setVisibility(View.GONE);
                }
                contentList.setLoading(false);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(String result) {
                super.onFailure(result);
                // The superclass runs first, but the views change only for the current generation;
                // a failure shows the empty view, hiding any rows already loaded.
                if (generation != requestGeneration) return;
                noDataView.setVisibility(View.VISIBLE);
                contentList.setVisibility(View.GONE);
                contentList.setLoading(false);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }




}
