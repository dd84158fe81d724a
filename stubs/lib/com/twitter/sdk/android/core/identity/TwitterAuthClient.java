// Stand-in for Twitter Kit's com.twitter.sdk.android.core.identity.TwitterAuthClient. authorize
// ends at once, as the authorize screen's result would (request code 140, fed back through
// onActivityResult): with the account that the app.signin.account setting names ("id" or
// "id:name"; a numeric id, or the id's hash otherwise), or as cancelled when the setting is empty.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private static final int REQUEST_CODE = 140;
    private Callback<TwitterSession> callback;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        String account = System.getProperty("app.signin.account", "");
        final Intent data = new Intent();
        final int resultCode = account.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        if (!account.isEmpty()) {
            int colon = account.indexOf(':');
            data.putExtra("user_id", colon < 0 ? account : account.substring(0, colon));
            data.putExtra("screen_name", colon < 0 ? account : account.substring(colon + 1));
        }
        new Handler(Looper.getMainLooper()).post(() -> onActivityResult(REQUEST_CODE, resultCode, data));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback<TwitterSession> cb = callback;
        if (requestCode != REQUEST_CODE || cb == null) {
            return;
        }
        callback = null;
        if (resultCode != Activity.RESULT_OK || data == null || !data.hasExtra("user_id")) {
            cb.failure(new TwitterException("Authorization failed, request was canceled."));
            return;
        }
        String id = data.getStringExtra("user_id");
        long userId;
        try {
            userId = Long.parseLong(id);
        } catch (NumberFormatException e) {
            userId = id.hashCode() & 0x7fffffffL;
        }
        cb.success(new Result<>(new TwitterSession(userId, data.getStringExtra("screen_name"))));
    }
}
