/*
 * Asks the server whether a newer app version exists and reacts in the foreground activity.
 * checkUpdate sends the device type, a fixed current version, the channel and, if known, the last
 * logged-in user index. On code 100 it adds an UpdateDialog fragment carrying the force flag, url
 * and notes. Otherwise it shows a toast on the settings screen or posts a non-forced
 * EventCheckUpdate, which a failed request also does. downloadUpdate hands a chosen apk to a new
 * ApkDownloader.
 */
package app.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Update;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventCheckUpdate;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.activity.SettingActivity;
import com.zalveren.miaolive.ui.activity.SplashActivity;

import app.chat.ChatDatabase;
import org.greenrobot.eventbus.EventBus;
import app.fragment.UpdateDialog;
import app.http.HttpRequest;

import app.util3.ChannelUtil;
import app.util3.ToastUtil;

public class UpdateChecker {

    private static UpdateChecker instance;

    public static UpdateChecker getInstance() {
        if (instance == null) {
            synchronized (UpdateChecker.class) {
                if (instance == null) {
                    instance = new UpdateChecker();
                }
            }
        }
        return instance;
    }

    /**
     * Only posts when the activity is the splash screen; other activities are ignored.
     */
    public void onSplashActivity(Activity activity) {
        if (activity instanceof SplashActivity) {
            EventCheckUpdate checkUpdate = new EventCheckUpdate();
            checkUpdate.setForce(false);
            EventBus.getDefault().post(checkUpdate);
        }
    }

    public void checkUpdate(final Context context) {
        final HttpRequest httpRequest = new HttpRequest("http://api.streamhost.example/About/getAppVersion.aspx");
        httpRequest.put("devType", "android");
        httpRequest.put("curVersion", "3.3.2");
        httpRequest.withInt("bundleid", ChannelUtil.getChannelCode());
        httpRequest.put("channel", ChannelUtil.getChannel());
        // The user index is optional; without a stored last login the request goes without it.
        User user = ChatDatabase.getInstance(context).getLastLogin();
        if (user != null) {
            httpRequest.withLong("useridx", user.getIdx());
        }
        RequestHelper.getWithCommonParams(httpRequest, new ResponseCallback<Update>() {
            @Override
            public void onResponse(int code, Update responseBody) {

                // Uses whatever activity is in front when the response arrives, not the context
                // passed in, because the dialog needs a FragmentActivity's fragment manager. If no
                // activity is in front, or it is not a FragmentActivity, the response is dropped.
                Activity activity = AppHolder.getInstance().getCurrentActivity();
                if (activity != null && activity instanceof FragmentActivity) {
                    FragmentActivity context = (FragmentActivity) activity;
                    if (code == 100) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("force_update", responseBody.getIsForceUpdate());
                        bundle.putString("update_url", responseBody.getAndroidUrl());
                        bundle.putString("update_info", responseBody.getUpdateInfo());

                        FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
                        Fragment updateDialog = new UpdateDialog();
                        updateDialog.setArguments(bundle);
                        transaction.add(updateDialog, UpdateDialog.class.getSimpleName());
                        // commitAllowingStateLoss lets the dialog be added even after the activity
                        // has saved its state, where commit would throw.
                        transaction.commitAllowingStateLoss();

                    } else {
                        // The settings screen shows a toast; any other screen gets the same
                        // non-forced event that a failed request posts.
                        if (activity instanceof SettingActivity) {
                            ToastUtil.showToast(getMsg());
                        } else {
                            EventCheckUpdate checkUpdate = new EventCheckUpdate();
                            checkUpdate.setForce(false);
                            EventBus.getDefault().post(checkUpdate);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                EventCheckUpdate checkUpdate = new EventCheckUpdate();
                checkUpdate.setForce(false);
                EventBus.getDefault().post(checkUpdate);
            }
        });
    }

    /**
     * Each call makes a new downloader, so its receiver and download id belong to that download
     * only.
     */
    public void downloadUpdate(Activity activity, String url, String name, String version) {
        ApkDownloader apkDownloader = new ApkDownloader();
        apkDownloader.download(activity, url, name, version);
    }

    private UpdateChecker() {
    }
}
