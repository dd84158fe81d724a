/*
 * Shows the current user's clan members as a paged list. Requests go out over the shared socket,
 * and replies come back as EventFamilyInfo on the main thread through EventBus, which is
 * registered in onCreate and unregistered in onDestroy. page holds the next page to request; the
 * first page also carries a leaders array that is added ahead of the page rows, and a leader with
 * lead 100 goes to the top. Pull-to-refresh resets page to 1 and is enabled only while the list
 * sits at its very top; load-more asks for the current page while it does not exceed maxPage.
 */
package com.zalveren.miaolive.ui.activity;

import listener.OnLoadMoreListener;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.manager.UserManager;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.MyFamilyInfo;
import com.zalveren.miaolive.model.event.EventFamilyInfo;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.adapter.MyFamilyAdapter;
import com.zalveren.miaolive.ui.view.LoadMoreRecyclerView;
import com.zalveren.miaolive.ui.view.LinearDividerDecoration;

import title.PageTitle;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeClanActivity extends BaseActivity implements View.OnClickListener {

    private SwipeRefreshLayout refreshLayout;
    private List<MyFamilyInfo> familyList;
    private MyFamilyAdapter adapter;
    private LoadMoreRecyclerView contentList;
    /**
     * Next page to request; it goes up by one after each processed reply, and a reply that arrives
     * while it is 1 clears the list first.
     */
    private int page = 1;
    /**
     * Nothing here raises it above 1, so once the first reply moves page to 2, load-more sends no
     * request.
     */
    private int maxPage = 1;
    private LinearLayout noDataLayout;
    private TextView messageTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_fans);

        // Registered before the first request so its reply can be received.
        EventBus.getDefault().register(this);

        familyList = new ArrayList<>();
        adapter = new MyFamilyAdapter(familyList);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeFansRefreshLayout);

        messageTip = (TextView) findViewById(R.id.message_tip);
        messageTip.setText(getString(R.string.no_clan_tip));

        noDataLayout = (LinearLayout) findViewById(R.id.no_data);
        contentList = (LoadMoreRecyclerView) findViewById(R.id.content_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        contentList.setLayoutManager(linearLayoutManager);
        LinearDividerDecoration linearDividerDecoration = new LinearDividerDecoration(this, linearLayoutManager.getOrientation());
        linearDividerDecoration.setDrawLast(false);
        contentList.addItemDecoration(linearDividerDecoration);
        contentList.setAdapter(adapter);

        refreshLayout.setColorSchemeResources(R.color.color_primary);
        refreshLayout.setOnRefreshListener(() -> {
            refreshData();
        });

        contentList.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // With page 1 and maxPage 1 a request for 50 rows goes out and the list is marked
                // loading until the reply.
                if (page <= maxPage) {
                    contentList.setLoading(true);
                    BaseSocket.getInstance().getFamilyInfo(page,50);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });

        contentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView,  int dx, int dy) {
                boolean enable = false;
                // Refresh is allowed only when adapter position 0 is the first visible item and
                // its top edge is at 0; scrolled 10 px down, getTop is -10 and refresh is
                // disabled.
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    // 只有滚动到最顶部时才允许下拉刷新
                    int headerViewVisibility = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    boolean firstItemVisible = headerViewVisibility == 0;
                    // 判断第一个子视图是否贴顶
                    boolean topChildFullyVisible = recyclerView.getChildAt(0).getTop() == 0;

                    enable = firstItemVisible && topChildFullyVisible;
                }
                refreshLayout.setEnabled(enable);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });


        // First load asks for page 1 with 50 rows; refresh asks for page 1 with 500.
        BaseSocket.getInstance().getFamilyInfo(page,50);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate, so replies stop reaching this screen after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventFamilyInfo eventFamilyInfo) throws Exception {
        Log.e("===", eventFamilyInfo.getInfo());
        // A page 1 reply replaces the list; later pages append to it.
        if (page == 1) {
            familyList.clear();
        }
        JSONObject object = new JSONObject(eventFamilyInfo.getInfo());

        JSONArray jsonArray = object.getJSONArray("leaderData");
        JSONArray jsonArray1 = object.getJSONArray("pageData");
        if (page == 1) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                MyFamilyInfo myFamilyInfo = new MyFamilyInfo();
                myFamilyInfo.setUseridx(jsonObj.getInt("useridx"));
                myFamilyInfo.setLead(jsonObj.getInt("lead"));
                myFamilyInfo.setPhoto(jsonObj.getString("photo"));
                myFamilyInfo.setCash(jsonObj.getInt("cash"));
                myFamilyInfo.setGrade(jsonObj.getInt("grade"));
                myFamilyInfo.setLevel(jsonObj.getInt("level"));
                myFamilyInfo.setMyname(jsonObj.getString("myname"));
                myFamilyInfo.setGender(jsonObj.getInt("gender"));
                myFamilyInfo.setAnchorlevel(jsonObj.getInt("anchorlevel"));


                // Each lead-100 entry is inserted at index 0, so leaders A(100), B(1), C(100) end
                // up ordered C, A, B.
                if (myFamilyInfo.getLead() == 100) {
                    familyList.add(0, myFamilyInfo);
                } else {
                    familyList.add(myFamilyInfo);
                }

                // 当前用户则同步其家族身份和等级
                if (myFamilyInfo.getUseridx() == UserManager.getInstance().copyUser().getIdx()) {
                    UserManager.getInstance().setLed(myFamilyInfo.getLead());
                    UserManager.getInstance().copyUser().setLevel(myFamilyInfo.getLevel());
                }
            }
        }


        // Page rows are always appended after the leaders.
        for (int i = 0; i < jsonArray1.length(); i++) {
            JSONObject jsonObj = jsonArray1.getJSONObject(i);
            MyFamilyInfo myFamilyInfo = new MyFamilyInfo();
            myFamilyInfo.setUseridx(jsonObj.getInt("useridx"));
            myFamilyInfo.setLead(jsonObj.getInt("lead"));
            myFamilyInfo.setPhoto(jsonObj.getString("photo"));
            myFamilyInfo.setCash(jsonObj.getInt("cash"));
            myFamilyInfo.setGrade(jsonObj.getInt("grade"));
            myFamilyInfo.setLevel(jsonObj.getInt("level"));
            myFamilyInfo.setMyname(jsonObj.getString("myname"));
            myFamilyInfo.setGender(jsonObj.getInt("gender"));
            myFamilyInfo.setAnchorlevel(jsonObj.getInt("anchorlevel"));

            familyList.add(myFamilyInfo);
        }
        adapter.notifyDataSetChanged();

        // 请求成功才递增页数
        incrementPage();

        // Clears both the load-more and the pull-to-refresh indicators.
        contentList.setLoading(false);
        refreshLayout.setRefreshing(false);
    }

    /**
     * Resets paging so the reply handler clears the list, and shows the refresh spinner until that
     * reply arrives.
     */
    private void refreshData() {
        page = 1;
        refreshLayout.setRefreshing(true);
        BaseSocket.getInstance().getFamilyInfo(page,500);
    }

    private void incrementPage() {
        page++;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public PageTitle createTitle() {
        return new PageTitle(R.string.clan_charm);
    }
}
