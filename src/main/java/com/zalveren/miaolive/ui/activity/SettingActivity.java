/*
 * Shows the settings rows, whose clicks all reach onClick, and onClick branches on the clicked
 * view's id. The live-notification row flips its switch and hands the new state to BaseSocket. The
 * other rows clear the cache, open feedback, check for an update or ask for a logout confirmation.
 * ButterKnife.bind runs in onCreate, and its Unbinder is released in onDestroy.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;

import app.fragment.LogoutDialogFragment;
import app.manager.CacheCleaner;
import app.manager.UpdateChecker;
import app.manager.UserManager;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import title.PageTitle;

/**
 * Settings: the live-notification switch, clear cache, feedback, about (which checks for a new
 * version) and logout (after a confirm).
 */
public class SettingActivity extends BaseActivity {

    SwitchCompat notifyLive;
    TextView aboutLayout;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        unbinder = ButterKnife.bind(this);
        // The switch reflects a copy of the stored user; when there is no user it starts off.
        User user = UserManager.getInstance().copyUser();
        notifyLive.setChecked(user != null && user.isNotifyLive());
        // The about row's label is filled with a fixed version string through the setting_about
        // format.
        aboutLayout.setText(getString(R.string.setting_about, "3.3.2"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Releases the view bindings once the activity is destroyed.
            unbinder.unbind();
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_notify_live) {
            // The row takes the tap rather than the switch: the new state is the opposite of the
            // switch's current state and is passed to BaseSocket.
            boolean notify = !notifyLive.isChecked();
            notifyLive.setChecked(notify);
            BaseSocket.getInstance().changeNotifyLiveStatus(notify);
        } else if (id == R.id.clear_cache_layout) {
            CacheCleaner.getInstance(getApplicationContext()).clearCache();
        } else if (id == R.id.vote_layout) {
            startActivity(new Intent(this, OpinionActivity.class));
        } else if (id == R.id.about_layout) {
            UpdateChecker.getInstance().checkUpdate(this);
        } else if (id == R.id.logout) {
            new LogoutDialogFragment().show(getSupportFragmentManager(), "LogoutDialogFragment");
        }
    }

    @Override
    protected PageTitle createTitle() {
        return new PageTitle(R.string.setting);
    }
}
