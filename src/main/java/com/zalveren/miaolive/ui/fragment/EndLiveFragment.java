/*
 * Shows the statistics after a live stream ends and lets the user either close or move on to an
 * anchor who is still online. newInstance packs the room's anchor list and a LeaveInfo into the
 * arguments, and onCreate reads them back and finds the leaving anchor's photo. onViewCreated
 * binds the views and fills in the four stats, the stay button and the cover. onClick reports the
 * user's choice through the listener field that this class inherits. onCreate and onViewCreated
 * rely on the arguments that newInstance sets.
 */
package com.zalveren.miaolive.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.LeaveInfo;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.ui.view.TwoLineTextView;

import java.util.ArrayList;

import app.util3.ClickTimer;
import app.util3.ToastUtil;

public class EndLiveFragment extends UserSelectFragment {

    @BindView(R.id.tv_charm)
    TwoLineTextView tvCharm;

    @BindView(R.id.tv_live_length)
    TwoLineTextView tvLiveLen;

    @BindView(R.id.tv_viewers)
    TwoLineTextView tvViewer;

    @BindView(R.id.tv_fans)
    TwoLineTextView tvFanGrowth;

    @BindView(R.id.anchor_cover)
    SimpleDraweeView anchorCover;

    private ArrayList<RoomUser> roomUsers;
    private String anchorPhoto;
    private LeaveInfo leaveInfo;

    private Unbinder unbinder;

    /**
     * 下播页面，用于展示主播直播的数据
     */
    public static EndLiveFragment newInstance(Room room, LeaveInfo info) {
        EndLiveFragment dialog = new EndLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("room", room.getAnchorList());
        // A null info is replaced by an empty LeaveInfo, so leaveInfo read back in onCreate is not
        // null on this path.
        bundle.putSerializable("leaveinfo", info != null ? info : new LeaveInfo());
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Left-pads values below 10 with a zero: 7 gives "07", 42 gives "42", and values of 100 or
     * more keep their full width.
     */
    private String padTwoDigits(int num) {
        if (num < 10) {
            return "0" + num;
        } else {
            return String.valueOf(num);
        }
    }

    @OnClick
    public void onClick(View v) {
        // Taps that ClickTimer reports as throttled are dropped before any action is taken.
        if (ClickTimer.isThrottledDefault()) {
            return;
        }
        switch (v.getId()) {
            case R.id.bt_end_room:
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.bt_stay_room:
                if (listener == null) {
                    return;
                }

                // Picks the first anchor in list order whose online flag is non-zero. If no anchor
                // is online, the fragment closes and a toast explains why.
                RoomUser selectedUser = null;
                for (RoomUser r : roomUsers) {
                    if (r.getOnline() != 0) {
                        selectedUser = r;
                        break;
                    }
                }

                if (selectedUser == null) {
                    listener.onClose();
                    ToastUtil.showResToast(R.string.all_anchor_off);
                } else {
                    listener.onUserSelected(selectedUser);
                }
                break;

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_end_live_new, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            roomUsers = (ArrayList<RoomUser>) bundle.getSerializable("room");
            leaveInfo = (LeaveInfo) bundle.getSerializable("leaveinfo");
            // There is no break, so if several entries share the leaving anchor's idx, the photo
            // of the last one wins. Null entries are skipped.
            for (RoomUser roomUser : roomUsers) {
                if (roomUser != null && roomUser.getIdx() == leaveInfo.getAnchorId()) {
                    anchorPhoto = roomUser.getPhoto();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);

        tvCharm.setTextNum(String.valueOf(leaveInfo.getCrashCount()));
        // liveTime is split into minutes and seconds. For example, 125 gives min 2 and sec 5,
        // shown through the format string as "02" and "05". Minutes are not folded into hours.
        int liveTime = leaveInfo.getLiveTime();
        int min = liveTime / 60;
        int sec = liveTime % 60;
        tvLiveLen.setTextNum(getString(R.string.live_total_time, padTwoDigits(min), padTwoDigits(sec)));
        tvViewer.setTextNum(String.valueOf(leaveInfo.getUserCount()));
        tvFanGrowth.setTextNum(String.valueOf(leaveInfo.getFanNum()));
        // This code only ever makes the stay button visible, when at least one anchor is online.
        // Otherwise the button keeps the visibility the layout gives it, which matches the
        // fallback in onClick.
        Button bt_stay_room = view.findViewById(R.id.bt_stay_room);
        for (RoomUser r : roomUsers) {
            if (r.getOnline() != 0) {
                bt_stay_room.setVisibility(View.VISIBLE);
                break;
            }
        }
        // The cover is set only when onCreate found a non-empty photo for the leaving anchor.
        if (!TextUtils.isEmpty(anchorPhoto)) {
            anchorCover.setImageURI(Uri.parse(anchorPhoto));
        }
    }
}
