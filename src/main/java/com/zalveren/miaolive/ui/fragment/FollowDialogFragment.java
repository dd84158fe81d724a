/*
 * Shows a room user's photo, level and nickname in a dialog that slides up from the bottom, with a
 * follow button. The RoomUser comes from the "roomUser" argument in onCreate and is read in
 * onCreateView, so that argument must be present before the dialog is shown. Tapping follow calls
 * UserApi.setFollowing. On an accepted status, the result is stored in FansManager and passed to
 * the listener and BaseSocket, the button is disabled, and the dialog closes. onStart runs after
 * the dialog exists and sets its window to full width at the bottom.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.fragment.BaseDialogFragment;
import app.manager.FansManager;
import app.manager.UserManager;
import app.util3.FrescoImages;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.FollowCode;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.net.UserApi;
import com.zalveren.miaolive.ui.view.GradeLevelView;

public class FollowDialogFragment extends BaseDialogFragment {

    /**
     * Stays null when no arguments are given, and onCreateView dereferences it directly.
     */
    private RoomUser roomUser;
    private OnFollowListener followListener;
    private LinearLayout llFollow;
    private TextView tvFollow;


    public interface OnFollowListener {
        /**
         * Gets the followed user's idx, only after the server accepted the follow.
         */
        void onFollowed(long userIdx);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomUser = (RoomUser) bundle.getSerializable("roomUser");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.follow_popup_window, container, false);
        SimpleDraweeView userPhoto = view.findViewById(R.id.sd_head);
        FrescoImages.loadUrl(roomUser.getPhoto(), userPhoto);
        GradeLevelView gradeLevelView = view.findViewById(R.id.user_grade_level);
        gradeLevelView.setLevel(roomUser.getLevel(), roomUser.getGrandLevel());
        TextView tvName = view.findViewById(R.id.tv_nickname);
        tvName.setText(roomUser.getNickname());
        tvFollow = view.findViewById(R.id.tv_follow);
        llFollow = view.findViewById(R.id.ll_follow);
        // The method reference sends every click on the follow row to onFollowClick.
        llFollow.setOnClickListener(this::onFollowClick);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog can be null when the fragment is not shown as a dialog; window setup is then
        // skipped.
        if (dialog == null) {
            return;
        }
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow == null) {
            return;
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Pinned to the bottom edge at full screen width with height wrapping the content, and
        // PopupWindowAnimStyle for enter and exit.
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.PopupWindowAnimStyle;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    private void onFollowClick(View v) {
        followUser(roomUser.getIdx());
    }

    private void followUser(final long userIdx) {
        // The signed-in user's id is the follower and userIdx is the followed user; the third
        // argument 1 is passed through unchanged.
        final long userId = UserManager.getInstance().getUserId();
        UserApi.getInstance().setFollowing(userId, userIdx, 1,
                new ResponseCallback<FollowCode>() {
                    @Override
                    public void onResponse(int status, FollowCode followCode) {
                        // The response can arrive after the fragment has left its activity; in
                        // that case all UI work is skipped.
                        if (getActivity() == null) return;
                        // Both 100 and -2 count as success; any other status leaves the dialog
                        // open and shows nothing.
                        if (status == 100 || status == -2) {
                            // followCode is dereferenced here, so these two statuses must come
                            // with a body.
                            FansManager.getInstance().addFan(userIdx, followCode.getShortidx());
                            if (followListener != null) {
                                followListener.onFollowed(userIdx);
                            }
                            tvFollow.setText(R.string.followed);
                            llFollow.setEnabled(false);
                            BaseSocket.getInstance().attentionUser(userIdx, true);
                            // dismissAllowingStateLoss is used because the callback may run after
                            // state has been saved, where plain dismiss would throw.
                            dismissAllowingStateLoss();
                        }
                    }
                });
    }

    public void setFollowListener(OnFollowListener followListener) {
        this.followListener = followListener;
    }
}
