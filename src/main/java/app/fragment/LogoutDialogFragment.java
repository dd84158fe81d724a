/*
 * Confirms logging out and carries out the logout itself. The dialog's positive button calls the
 * static logout, which other screens can also call directly with an Activity. logout reports the
 * user, wipes that user's cached data and stored login, leaves the socket session, and replaces
 * every open screen with the login screen.
 */
package app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.LoginActivity;

import app.chat.ChatDatabase;
import app.manager.ActivityStack;
import app.manager.DailyTaskManager;
import app.manager.RedPackageManager;
import app.manager.ShareTaskHolder;
import app.manager.UserListManager;
import app.manager.UserManager;
import app.manager.VideoListHolder;
import app.util3.PrefsUtils;
import app.util3.PromoApi;

/**
 * Asks the user to confirm logging out; {@link #logout} does the logout itself, also when the
 * server kicks the account (HomeActivity).
 */
public class LogoutDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cancel has no handler, so it only closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.logout)
                .setPositiveButton(R.string.confirm, (dialog, which) -> logout(getActivity()))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * Clears the user's caches and stored login, leaves the socket login, then closes every screen
     * and opens the login screen.
     */
    public static void logout(Activity activity) {
        // getActivity() can be null once the fragment is detached; in that case nothing is
        // cleared.
        if (activity == null) {
            return;
        }
        // The id is read first because UserManager is cleared further down, after the logout
        // report and the login delete that need it.
        long userId = UserManager.getInstance().getUserId();
        PromoApi.reportLogout(activity, userId);
        ChatDatabase.getInstance(activity).deleteLogin(userId);
        ChatDatabase.getInstance(activity).setRecentChats(null);
        RedPackageManager.getInstance().clear();
        DailyTaskManager.getInstance().clearTasks();
        ShareTaskHolder.getInstance().setShareTask(null);
        UserManager.getInstance().clear();
        UserListManager.getInstance().clearUsers();
        VideoListHolder.getInstance().setVideos(null);
        AppHolder.getInstance().setVipExpired(null);
        // The area selection returns to "0" so the next account starts from that default.
        PrefsUtils.putString("area_id", "0");
        BaseSocket.getInstance().exitLogin();
        Intent intent = new Intent(activity, LoginActivity.class);
        // Tells LoginActivity it was opened by a logout and not from a back navigation.
        intent.putExtra("isFlagBack", false);
        activity.startActivity(intent);
        // The login screen is started before every tracked screen is closed, so the app is left
        // showing login.
        ActivityStack.finishAll();
        activity.finish();
    }
}
