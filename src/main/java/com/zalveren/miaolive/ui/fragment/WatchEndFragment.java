/*
 * Shows the end-of-session screen for a watched anchor: photo, total live time, viewer count, a
 * follow button if not yet following, and a button for another anchor when any listed user is
 * online. newInstance packs the list, anchor id and LeaveInfo into arguments. onCreate unpacks
 * them and finds the anchor by id, and onCreateView fills the bound views. Clicks come in through
 * the bindings, are throttled by ClickTimer, and closing goes through the inherited listener's
 * onClose.
 */
package com.zalveren.miaolive.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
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
import com.zalveren.miaolive.model.FollowCode;
import com.zalveren.miaolive.model.LeaveInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.net.UserApi;
import com.zalveren.miaolive.ui.view.TwoLineTextView;

import app.manager.FansManager;
import app.manager.UserManager;
import app.util3.ClickTimer;

import java.util.ArrayList;

public class WatchEndFragment extends UserSelectFragment {

    @BindView(R.id.anchor_cover)
    SimpleDraweeView anchorCover;
    @BindView(R.id.tv_viewers)
    TwoLineTextView tvViewers;
    @BindView(R.id.tv_live_length)
    TwoLineTextView tvLiveLen;
    @BindView(R.id.bt_follow)
    Button btFollow;
    @BindView(R.id.bt_watch_other)
    Button btStay;

    private Unbinder unbinder;

    /**
     * Required in the arguments; onCreate and onCreateView iterate it without a null check.
     */
    private ArrayList<RoomUser> anchorList;
    /**
     * The entry of anchorList whose idx equals anchorIdx; null when none matches.
     */
    private RoomUser anchor;
    private LeaveInfo leaveInfo;
    private long anchorIdx;
    /**
     * Taken once in onCreate; followAnchor does not update it and hides the button directly.
     */
    private boolean following;

    public static WatchEndFragment newInstance(ArrayList<RoomUser> users, long anchorIdx, LeaveInfo leaveInfo) {

        WatchEndFragment fragment = new WatchEndFragment();

        Bundle args = new Bundle();
        args.putSerializable("anchor_list", users);
        args.putLong("anchor_idx", anchorIdx);
        args.putSerializable("watch_info", leaveInfo);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Pads single digits: 5 gives "05", 12 gives "12".
     */
    private String formatTwoDigits(int num) {
        return num < 10 ? "0" + num : String.valueOf(num);
    }

    @OnClick
    public void onClick(View view) {
        // Taps within ClickTimer's default throttle window are dropped before any case runs.
        if (ClickTimer.isThrottledDefault()) return;
        switch (view.getId()) {
            case R.id.bt_follow:
                followAnchor();
                break;
            case R.id.bt_watch_other:
                // Opens the user dialog for the ended anchor's idx, with no user object and the
                // room flag false, then closes this screen.
                UserDialogFragment dialogFragment = new UserDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("dialog_user", null);
                bundle.putLong("dialog_idx", anchorIdx);
                bundle.putBoolean("dialog_is_room", false);
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getActivity().getSupportFragmentManager(), "dialog_user_fragment");

                if (listener != null) {
                    listener.onClose();
                }

                break;
            case R.id.btn_back:
                if (listener != null) {
                    listener.onClose();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments == null) return;

        anchorList = (ArrayList<RoomUser>) arguments.getSerializable("anchor_list");
        leaveInfo = (LeaveInfo) getArguments().getSerializable("watch_info");

        anchorIdx = arguments.getLong("anchor_idx");

        // Whether the user already follows the anchor is checked once here; it decides the follow
        // button's visibility.
        following = FansManager.getInstance().containsUser(anchorIdx);

        // The first match wins; with no match anchor stays null and the cover is not set.
        for (RoomUser roomUser : anchorList) {
            if (roomUser.getIdx() == anchorIdx) {
                anchor = roomUser;
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.watch_end_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);

        if (following) {
            btFollow.setVisibility(View.GONE);
        } else {
            btFollow.setVisibility(View.VISIBLE);
        }

        // btStay becomes visible if at least one entry is online; otherwise it keeps the
        // visibility the layout gives it.
        for (RoomUser roomUser : anchorList) {
            if (roomUser.getOnline() != 0) {
                btStay.setVisibility(View.VISIBLE);
                break;
            }
        }

        if (anchor != null && anchor.getPhoto() != null) {
            anchorCover.setImageURI(Uri.parse(anchor.getPhoto()));
        }

        if (leaveInfo != null) {
            // Example: time 125 gives formatTwoDigits(2) and formatTwoDigits(5), so "02" and "05"
            // are passed to live_total_time.
            int time = leaveInfo.getLiveTime();

            //直播总时长
            tvLiveLen.setTextNum(getString(R.string.live_total_time, formatTwoDigits(time / 60), formatTwoDigits(time % 60)));

            //观看人数
            tvViewers.setTextNum(String.valueOf(leaveInfo.getUserCount()));
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which is why the follow callback checks btFollow.
        unbinder.unbind();
    }

    private void followAnchor() {
        long userIdx = UserManager.getInstance().getUserId();
        // 100 and -2 count as success, as in FollowDialogFragment; other statuses change nothing.
        UserApi.getInstance().setFollowing(userIdx, (int) anchorIdx, 1, new ResponseCallback<FollowCode>() {
            @Override
            public void onResponse(int act, FollowCode ob) {
                if (getActivity() == null) return;
                if (act == 100 || act == -2) {
                    FansManager.getInstance().addFan(anchorIdx, ob.getShortidx());
                    BaseSocket.getInstance().attentionUser(anchorIdx, true);
                    // The callback may run after onDestroyView has unbound btFollow, hence the
                    // null check.
                    if (btFollow != null) btFollow.setVisibility(View.GONE);
                }
            }
        });
    }
}
