/*
 * Tracks the app's activities through lifecycle callbacks. It keeps an ordered list of created
 * activities, the activity most recently created or resumed, and a count of resumed activities
 * that serves as a foreground test. onActivityCreated decides whether an activity joins the list
 * at all. onActivityDestroyed drops entries, and the finish methods close either every tracked
 * activity or the first room screen and those above it.
 */
package com.zalveren.miaolive;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import app.manager.UserManager;

import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.LoginActivity;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.SplashActivity;

import java.util.ArrayList;

import app.util3.AppUtils;

class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Index 0 holds the oldest tracked activity and new ones are appended, so the end of the list
     * is the newest.
     */
    private ArrayList<Activity> activityStack = new ArrayList<>();
    private Activity currentActivity;
    /**
     * Raised on each resume and lowered on each pause; isAppInForeground treats any positive value
     * as foreground.
     */
    private int resumedCount;

    /**
     * Returns true only when a room screen was started, which tells onActivityCreated to finish
     * the splash screen instead of tracking it.
     */
    private boolean handleDeepLink(Activity activity, Intent intent) {
        Uri data = intent.getData();
        if (data != null && UserManager.getInstance().isLoggedIn()) {
            try {
                Anchor anchor =new Anchor();
                // A missing or non-numeric parameter makes Integer.valueOf throw
                // NumberFormatException, which the catch below turns into a false result; for
                // example roomId=abc ends there.
                anchor.setRoomId(Integer.valueOf(data.getQueryParameter("roomId")));
                anchor.setServerId(Integer.valueOf(data.getQueryParameter("serviceId")));
                anchor.setUserIdx(Integer.valueOf(data.getQueryParameter("userIdx")));
                //进入房间
                if (anchor.isLegal()) {
                    activity.startActivity(RoomActivity.createIntent(activity, anchor));
                    return true;
                }
            } catch (NumberFormatException ignore) {
            }
        }
        return false;
    }

    void logAndFinishAll() {
        // remove(i--) steps i back, so each pass reads index 0 again and the list is emptied front
        // to back, logging every class name.
        for (int i = 0; i < activityStack.size(); i++) {
            Log.e("===","" + activityStack.get(i).getLocalClassName());
            if (activityStack.get(i) instanceof LoginActivity) {
            }
            Activity activity = activityStack.remove(i--);
            if (activity != null) {
                activity.finish();
            }
        }
    }

    void finishActivitiesAboveRoom() {
        int roomActivityIndex = -1;
        for (int i = 0; i < activityStack.size(); i++) {
            if (activityStack.get(i) instanceof RoomActivity) {
                roomActivityIndex = i;
                break;
            }
        }
        if (roomActivityIndex == -1) {
            return;
        }
        // Walks from the top down to the first room screen, so with [Home, Room, Profile] it
        // finishes Profile, then Room, and leaves Home.
        for (int i = activityStack.size() - 1; i >= roomActivityIndex; i--) {
            Activity activity = activityStack.remove(i);
            if (activity != null) {
                activity.finish();
            }
        }
    }

    void finishAllActivities() {
        while (activityStack.size() > 0) {
            Activity activity = activityStack.remove(0);
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof SplashActivity) {
            Intent intent = activity.getIntent();
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                if (handleDeepLink(activity, intent)) {
                    activity.finish();
                    return;
                }
            }
            // A splash screen that is not its task's root, created while other activities are
            // tracked, closes itself instead of joining the list.
            if (activityStack.size() != 0 && !activity.isTaskRoot()) {
                activity.finish();
                return;
            }
            AppHolder.enabled = false;
        }
        // Any activity created while AppHolder.enabled is true goes to AppUtils.launchApp and is
        // not tracked; a splash screen reaching this point has already set the flag to false.
        if (AppHolder.enabled) {
            AppUtils.launchApp(activity);
            return;
        }
        // Earlier activities are finished before the home screen is added, so it becomes the only
        // entry.
        if (activity instanceof HomeActivity) {
            finishAllActivities();
        }
        currentActivity = activity;
        // Keeps the list free of duplicates if the same instance is reported again.
        if (activityStack.contains(activity)) {
            return;
        }
        activityStack.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
        if (currentActivity == activity) {
            return;
        }
        currentActivity = activity;
    }

    Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean isAppInForeground() {
        return resumedCount>0;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

}
