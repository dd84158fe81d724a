/*
 * Shows the signed-in user's own live room and the room they manage. Both are loaded once from a
 * server request in onCreate. From this screen the user can enter either room, open manager
 * settings, or give up the managed role over the socket. The load callback fills liveRoomManage,
 * manageRoomId and manageUserIdx, and onClick later reads them; until that callback succeeds, the
 * enter and dismiss actions do nothing. The dismiss result comes back later as an EventDismiss on
 * the main thread through EventBus, which is registered from onResume until onStop.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.manager.UserManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.LiveRoomManage;
import com.zalveren.miaolive.model.event.EventDismiss;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;

import title.PageTitle;

import app.http.HttpRequest;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util3.ToastUtil;

public class LiveRoomManagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Last successful server response; null until a load returns code 100, which is why both enter
     * handlers check it before building an Anchor.
     */
    private LiveRoomManage liveRoomManage;

    private LinearLayout noResultLayout, allRoomLayout, myRoomLayout, myRoomManagerLayout;
    private SimpleDraweeView userHeadRoom, userHeadManager;
    private TextView whoseRoom, whoseRoomManager;
    /**
     * Both stay 0 until a managed room is loaded, and onClick treats 0 in either one as having no
     * managed room, so no dismiss request is sent.
     */
    private long manageRoomId, manageUserIdx;

    private void loadMyRoom() {

        HttpRequest request = new HttpRequest("http://rooms.example/Room/GetMyLiveRoom.aspx");
        request.addParam("useridx", UserManager.getInstance().getUserId());
        // Only code 100 is handled; any other code leaves every layout in the visibility set by
        // the XML layout.
        RequestHelper.getWithCommonParams(request, new ResponseCallback<LiveRoomManage>() {
            @Override
            public void onResponse(int code, LiveRoomManage roomManage) {
                if (code == 100) {
                    liveRoomManage = roomManage;

                    // Both checks can pass. Each one shows only its own panel, and both hide the
                    // empty view and show the container, so a user with both rooms sees two
                    // panels.
                    if (liveRoomManage.getMyRoom() != null) {
                        noResultLayout.setVisibility(View.GONE);
                        allRoomLayout.setVisibility(View.VISIBLE);
                        myRoomLayout.setVisibility(View.VISIBLE);

                        setWhoseRoomText(whoseRoom, liveRoomManage.getMyRoom().getNickname());
                        setHeadImage(userHeadRoom, liveRoomManage.getMyRoom().getPhoto());
                    }
                    if (liveRoomManage.getMyManageRoom() != null) {
                        noResultLayout.setVisibility(View.GONE);
                        allRoomLayout.setVisibility(View.VISIBLE);
                        myRoomManagerLayout.setVisibility(View.VISIBLE);

                        setWhoseRoomText(whoseRoomManager, liveRoomManage.getMyManageRoom().getNickname());
                        setHeadImage(userHeadManager, liveRoomManage.getMyManageRoom().getPhoto());
                        manageRoomId = liveRoomManage.getMyManageRoom().getRoomId();
                        manageUserIdx = liveRoomManage.getMyManageRoom().getUserIdx();
                    }

                    // The empty-result view appears only when the response has neither an own room
                    // nor a managed room.
                    if (liveRoomManage.getMyRoom() == null && liveRoomManage.getMyManageRoom() == null) {
                        noResultLayout.setVisibility(View.VISIBLE);
                        allRoomLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * An empty or null url falls back to a bundled resource URI; otherwise a Fresco controller
     * loads the url and plays animated images automatically.
     */
    private void setHeadImage(SimpleDraweeView simpleDraweeView, String url) {

        if (TextUtils.isEmpty(url)) {
            // default head image resource
            simpleDraweeView.setImageURI(Uri.parse("res:///2131231051"));
        } else {
            simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setUri(url).setAutoPlayAnimations(true).build());
        }
    }

    /**
     * Formats whose_room with the nickname, then colours every character except the last four
     * black and the last four black_60. For example, a 10-character result is black for indexes 0
     * to 6 and black_60 for 6 to 10. The tail length is fixed at four whatever the nickname is.
     */
    private void setWhoseRoomText(TextView textView, String user) {

        String whoseRoom = getString(R.string.whose_room, user);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(whoseRoom);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, whoseRoom.length() - 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_60)),
                whoseRoom.length() - 4, whoseRoom.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableStringBuilder);
    }

    @Override
    public void onClick(View v) {

        long userId = UserManager.getInstance().getUserId();
        switch (v.getId()) {

            // Needs both ids from a loaded managed room. The result does not come back here; it
            // arrives later through onEvent.
            case R.id.fuck_you:
                if (manageUserIdx != 0 && manageRoomId != 0) {
                    BaseSocket.getInstance().dismissManager(manageUserIdx, manageRoomId);
                }

                break;
            case R.id.setting_manager:
                startActivity(new Intent(LiveRoomManagerActivity.this, SettingManagerActivity.class));
                break;
            case R.id.enter_my_room_manager:

                // Returning here leaves onClick before any Anchor is built if the load has not
                // completed yet.
                if (liveRoomManage == null) {
                    return;
                }

                Anchor anchor1 = new Anchor();
                anchor1.setFlv("");
                anchor1.setRoomId(liveRoomManage.getMyManageRoom().getRoomId());
                anchor1.setServerId(liveRoomManage.getMyManageRoom().getServerId());
                anchor1.setUserIdx(liveRoomManage.getMyManageRoom().getUserIdx());
                anchor1.setBigPic(liveRoomManage.getMyManageRoom().getPhoto());
                anchor1.setAnchorName(liveRoomManage.getMyManageRoom().getNickname());
                anchor1.setLiveManager(true);
                startActivity(RoomActivity.createIntent(this, anchor1));
                break;
            case R.id.enter_my_room:

                if (liveRoomManage == null) {
                    return;
                }

                Anchor anchor = new Anchor();
                anchor.setFlv("");
                anchor.setRoomId(liveRoomManage.getMyRoom().getRoomId());
                anchor.setServerId(liveRoomManage.getMyRoom().getServerId());
                // Unlike the managed-room branch, userIdx here is the signed-in user's id, not a
                // value from the response.
                anchor.setUserIdx(userId);
                anchor.setBigPic(liveRoomManage.getMyRoom().getPhoto());
                anchor.setAnchorName(liveRoomManage.getMyRoom().getNickname());
                anchor.setLiveManager(true);
                startActivity(RoomActivity.createIntent(this, anchor));
                break;
            default:
                break;
        }

    }

    @Override
    public PageTitle createTitle() {

        return new PageTitle(R.string.live_room_manager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_manager);

        noResultLayout = (LinearLayout) findViewById(R.id.no_result_layout);
        allRoomLayout = (LinearLayout) findViewById(R.id.all_room_layout);
        myRoomLayout = (LinearLayout) findViewById(R.id.my_room_layout);
        myRoomManagerLayout = (LinearLayout) findViewById(R.id.my_room_manager_layout);

        userHeadRoom = (SimpleDraweeView) findViewById(R.id.user_head_room);
        userHeadManager = (SimpleDraweeView) findViewById(R.id.user_head_manager);

        whoseRoom = (TextView) findViewById(R.id.whose_room);
        whoseRoomManager = (TextView) findViewById(R.id.whose_room_manager);

        TextView enterMyRoom = (TextView) findViewById(R.id.enter_my_room);
        TextView enterMyRoomManager = (TextView) findViewById(R.id.enter_my_room_manager);
        Button settingManager = (Button) findViewById(R.id.setting_manager);
        Button fuckYou = (Button) findViewById(R.id.fuck_you);

        enterMyRoom.setOnClickListener(this);
        enterMyRoomManager.setOnClickListener(this);
        settingManager.setOnClickListener(this);
        fuckYou.setOnClickListener(this);

        loadMyRoom();
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus throws if the same subscriber registers twice, and onResume can run many times
        // while the activity stays registered, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While the screen is stopped, dismiss results are not delivered; onResume registers again
        // when the user returns.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDismiss eventDismiss) {
        // On success only the managed panel is hidden; manageRoomId and manageUserIdx keep their
        // values, so pressing the button again sends another request.
        if (eventDismiss.isSuccess()) {
            ToastUtil.showResToast(R.string.fuck_success);
            myRoomManagerLayout.setVisibility(View.GONE);
        } else {
            ToastUtil.showToast(eventDismiss.getErrMsg());
        }

    }

}
