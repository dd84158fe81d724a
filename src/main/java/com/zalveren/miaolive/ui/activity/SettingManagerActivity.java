/*
 * Shows the rooms returned for the current user's admin list and lets the user dismiss one entry
 * through a context menu. onCreate builds a RecyclerView and adapter over the shared liveRooms
 * list and starts one HTTP load. A long press on a row records its position and the user and room
 * ids, then opens the context menu, whose dismiss item sends the request over the socket. The
 * result arrives later as an EventDismiss on the event bus, which removes the recorded row, so the
 * saved position must still match the list when that event arrives.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.manager.UserManager;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.LiveRoom;
import com.zalveren.miaolive.model.event.EventDismiss;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.adapter.SettingManagerAdapter;
import com.zalveren.miaolive.ui.view.LinearDividerDecoration;

import title.PageTitle;

import app.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util3.ToastUtil;

public class SettingManagerActivity extends BaseActivity implements SettingManagerAdapter.ManagerLongClickListener {

    private List<LiveRoom> liveRooms;
    private SettingManagerAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout noResultLayout;
    /**
     * Position, user and room of the last long-pressed row; written by onManagerLongClick and read
     * by the menu handler and the dismiss event.
     */
    private int selectedPosition;
    private long selectedRoomIdx;
    private long selectedUserIdx;

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.please_select_option);
        getMenuInflater().inflate(R.menu.manager, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.dismiss) {
            // Only sends the request; the list changes when the matching EventDismiss arrives, not
            // here.
            BaseSocket.getInstance().dismissManager(selectedUserIdx, selectedRoomIdx);
        }
        return super.onContextItemSelected(item);

    }

    @Override
    public PageTitle createTitle() {
        return new PageTitle(R.string.setting_manager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_manager);
        noResultLayout = findViewById(R.id.no_result_layout);
        // The adapter holds this same list instance, so later clear and addAll calls followed by
        // notifyDataSetChanged update the rows without a new adapter.
        liveRooms = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new SettingManagerAdapter(liveRooms, this);
        adapter.setLongClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LinearDividerDecoration(this, layoutManager.getOrientation()));
        recyclerView.setAdapter(adapter);
        // Registering the RecyclerView is what lets onManagerLongClick open the menu through
        // showContextMenu.
        registerForContextMenu(recyclerView);
        loadManagerList();
    }

    private void loadManagerList() {
        HttpRequest request = new HttpRequest("http://api.streaming.example/Room/GetMyRoomAdmin.aspx");
        request.putLong("useridx", UserManager.getInstance().getUserIdx());
        RequestHelper.send(request, new ResponseCallback<List<LiveRoom>>(){
            @Override
            public void onResult(int statusCode, List<LiveRoom> resultList) {
                // Status 100 is success; any other status shows the empty layout and leaves the
                // previous rows in the list. A successful but empty reply still shows the list,
                // not the empty layout.
                if (statusCode == 100) {
                    noResultLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    liveRooms.clear();
                    liveRooms.addAll(resultList);
                    adapter.notifyDataSetChanged();
                } else {
                    noResultLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDismiss event) {
        if (event.isSuccess()) {
            ToastUtil.showResToast(R.string.dismiss_success);
            // Removes the row recorded at long-press time; the size check keeps an empty list from
            // being indexed.
            if (liveRooms != null && liveRooms.size() > 0) {
                liveRooms.remove(selectedPosition);
                adapter.notifyDataSetChanged();
                // When the last row is removed, the empty layout replaces the list, as after a
                // failed load.
                if (liveRooms.size() == 0) {
                    noResultLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        } else {
            ToastUtil.showToast(event.getErrMsg());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered check keeps a repeated onResume from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Dismiss results posted while the screen is stopped are not delivered here.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onManagerLongClick(int position, long useridx, long roomidx) {
        selectedPosition = position;
        selectedUserIdx = useridx;
        selectedRoomIdx = roomidx;
        recyclerView.showContextMenu();
    }
}
