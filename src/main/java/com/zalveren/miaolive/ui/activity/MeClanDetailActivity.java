/*
 * Shows one clan member's charm by date together with its total. The member index comes from the
 * "photo_useridx" intent extra, 0 if absent, and is sent over the shared socket. The reply arrives
 * as EventClanDetail on the main thread through EventBus, which is registered in onCreate and
 * unregistered in onDestroy. Each reply replaces the list, sums the charm values and shows the
 * total with an "M" suffix.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.util3.TextFormatter;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.ClanMemberInfo;
import com.zalveren.miaolive.model.event.EventClanDetail;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.adapter.ClanMemberAdapter;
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

public class MeClanDetailActivity extends BaseActivity implements View.OnClickListener {

    private List<ClanMemberInfo> memberList;
    private ClanMemberAdapter adapter;
    private int userIdx;
    private LoadMoreRecyclerView contentList;
    private TextView totalCharmView;
    /**
     * Sum of charm over the latest reply; it is reset to 0 on each reply so repeated replies do
     * not pile up.
     */
    private long totalCharm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_detail);

        EventBus.getDefault().register(this);
        userIdx = getIntent().getIntExtra("photo_useridx", 0);


        memberList = new ArrayList<>();
        adapter = new ClanMemberAdapter(memberList);

        contentList = (LoadMoreRecyclerView) findViewById(R.id.content_list);
        totalCharmView = (TextView) findViewById(R.id.tv_toal);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        contentList.setLayoutManager(linearLayoutManager);
        LinearDividerDecoration linearDividerDecoration = new LinearDividerDecoration(this, linearLayoutManager.getOrientation());
        linearDividerDecoration.setDrawLast(false);
        // Dividers here run edge to edge with no inset, and none is drawn after the last row.
        linearDividerDecoration.setDividerInset(0);

        contentList.addItemDecoration(linearDividerDecoration);
        contentList.setAdapter(adapter);

        BaseSocket.getInstance().getClanDetail(userIdx);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventClanDetail eventClanDetail) throws Exception {
        Log.e("===", eventClanDetail.getInfo());

        // Each reply replaces the whole list.
        memberList.clear();

        JSONObject jsonObject = new JSONObject(eventClanDetail.getInfo());

        JSONArray jsonArray = jsonObject.getJSONArray("memberInfo");

        totalCharm = 0;
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObj = jsonArray.getJSONObject(i);

            ClanMemberInfo clanInfo = new ClanMemberInfo();
            // Every row gets the requested user index, not a value from the reply.
            clanInfo.setUseridx(String.valueOf(userIdx));
            clanInfo.setDate(jsonObj.getString("date"));
            clanInfo.setCharm(jsonObj.getString("charm"));
            clanInfo.setTrunover(jsonObj.getString("trunover"));


            // Charm arrives as text and is parsed as a long; text that is not an integer throws
            // out of the handler. Rows "120" and "80" give a total of 200.
            totalCharm += Long.parseLong(clanInfo.getCharm());

            memberList.add(clanInfo);
        }
        // The total is formatted compactly by TextFormatter and then "M" is appended.
        totalCharmView.setText(TextFormatter.formatCompactCountAlt(this, totalCharm) + "M");

        adapter.notifyDataSetChanged();
    }


    @Override
    public PageTitle createTitle() {
        return new PageTitle(R.string.charm_detail);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
