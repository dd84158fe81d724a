/*
 * Shows a dialog telling a guest which account kind their session is bound to and offers a login
 * action. onCreate reads loginType and flagRoom from the arguments, and onViewCreated builds the
 * tip text from loginType. Tapping the login button runs the caller's listener and, when the
 * dialog is not shown in a room, clears the signed-in user's local state and opens the login
 * screen. Any tap that passes the throttle then dismisses the dialog.
 */
package com.zalveren.miaolive.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.fragment.BaseDialogFragment;
import app.manager.DailyTaskManager;
import app.manager.RedPackageManager;
import app.manager.ShareTaskHolder;
import app.manager.UserListManager;
import app.manager.UserManager;
import app.manager.VideoListHolder;
import app.chat.ChatDatabase;
import app.util3.ClickTimer;
import app.util3.PrefsUtils;
import app.util3.PromoApi;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.LoginActivity;

public class RoomTouristLoginTipDialogFragment extends BaseDialogFragment {

    @BindView(R.id.room_tourist_tip)
    TextView touristTip;

    /**
     * Optional; onClick checks it for null before calling it, so the dialog works without one.
     */
    private View.OnClickListener clickListener;

    private Unbinder unbinder;

    /**
     * Picks the account wording; stays 0 when no arguments are given, which keeps the generic
     * account string.
     */
    private int loginType;

    // 当前页面是否为房间
    private boolean flagRoom;

    public RoomTouristLoginTipDialogFragment() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        // Value 0 and any value without a branch below keep R.string.account; 1, 2, 3 and 6 to 9
        // each replace it with their own string, e.g. loginType 7 picks R.string.twitter. Only the
        // first three tests are chained, but each test checks a different value, so at most one
        // matches.
        String type = getString(R.string.account);
        if (loginType == 2) {
            type = getString(R.string.share_weixin);
        } else if (loginType == 1) {
            type = getString(R.string.share_qq);
        } else if (loginType == 3) {
            type = getString(R.string.share_sina);
        }
        if (loginType == 6) {
            type = getString(R.string.facebook);
        }
        if (loginType == 7) {
            type = getString(R.string.twitter);
        }
        if (loginType == 8) {
            type = getString(R.string.google);
        }
        if (loginType == 9) {
            type = getString(R.string.huawei);
        }
        // The chosen name fills the placeholder in R.string.room_tourist_binded_tip.
        touristTip.setText(getString(R.string.room_tourist_binded_tip, type));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments loginType stays 0 and flagRoom keeps its field default of false, not
        // the true default used below.
        if (arguments == null) return;
        loginType = arguments.getInt("loginType");
        // A missing flagRoom key counts as being in a room, so a login tap does not log out.
        flagRoom = arguments.getBoolean("flagRoom", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_room_tourist_tip, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick
    public void onClick(View view) {
        // Taps inside the throttle window are dropped before any work, including dismiss.
        if (ClickTimer.isThrottledDefault()) return; // 避免快速点击
        if (view.getId() == R.id.room_tourist_login) {
            if (clickListener != null) {
                clickListener.onClick(view);
            }
            // Outside a room the current session is torn down here; inside a room only the
            // listener decides what follows.
            if (!flagRoom) logout();
        }
        // Any tap that passes the throttle closes the dialog, whether or not it came from the
        // login button.
        dismiss();
    }

    private void logout() {
        // Every step below needs an activity context, so a detached fragment does nothing.
        if (getActivity() == null) return;
        // The id is read before UserManager.clear runs, so the logout report and the stored-login
        // removal use the departing user.
        long userId = UserManager.getInstance().getUserId();
        PromoApi.reportLogout(getActivity(), userId);
        ChatDatabase.getInstance(getActivity()).deleteLogin(userId);
        ChatDatabase.getInstance(getActivity()).setRecentChats(null);
        RedPackageManager.getInstance().clear();
        DailyTaskManager.getInstance().clearTasks();
        ShareTaskHolder.getInstance().setShareTask(null);
        UserManager.getInstance().clear();
        UserListManager.getInstance().clearUsers();
        VideoListHolder.getInstance().setVideos(null);
        AppHolder.getInstance().setVipExpired(null);
        // 切换账号重置区服 ID
        PrefsUtils.putString("area_id", "0");
        BaseSocket.getInstance().exitLogin();
        // 跳转至登录页
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("isFlagBack", false);
        startActivity(intent);
    }
}
