/*
 * Handles a red-packet broadcast according to the activity currently in front. On the home screen
 * it posts EventHomeTab on EventBus, and on the login screen it does nothing. On any other
 * FragmentActivity it attaches a RedPacketSplitFragment holding RedPackageManager's last package,
 * unless one with that tag is already there. Activities that are not a FragmentActivity are
 * ignored.
 */
package com.zalveren.miaolive.notify;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.manager.RedPackageManager;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.event.EventHomeTab;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.Login9158Activity;

import app.fragment.RedPacketSplitFragment;

import org.greenrobot.eventbus.EventBus;

public class RedPackageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Activity activity = AppHolder.getInstance().getCurrentActivity();
        if (activity instanceof HomeActivity) {
            EventBus.getDefault().post(new EventHomeTab());
        } else if (activity instanceof Login9158Activity) {
            // nothing is shown on the login screen
        } else if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag("redPacketSplitDialogFragment");
            // The tag lookup stops repeated broadcasts from stacking several copies of the
            // fragment on one activity.
            if (fragment == null) {
                fragment = new RedPacketSplitFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("redpack_type", RedPackageManager.getInstance().getLastPackage());
                bundle.putSerializable("redpack_info", 2);
                bundle.putInt("redpack_taskid", -1);
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(fragment, "redPacketSplitDialogFragment");
                // commitAllowingStateLoss lets the add proceed even after the activity has saved
                // its state, where commit would throw; the fragment may then not survive a
                // restore.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }
}
