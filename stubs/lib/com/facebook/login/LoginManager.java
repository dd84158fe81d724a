// Stand-in for the Facebook SDK's com.facebook.login.LoginManager. A login completes at once with
// the account that the app.signin.account setting names ("id" or "id:name"), and is cancelled
// when the setting is empty. The outcome comes back through the callback manager, as an activity
// result would.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LoginManager {
    private static final String EXTRA_USER_ID = "com.facebook.login.USER_ID";
    private static final String EXTRA_PERMISSIONS = "com.facebook.login.PERMISSIONS";
    private static LoginManager instance;

    private CallbackManager callbackManager;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * A manager of any other class fails this cast with ClassCastException, where the SDK throws
     * FacebookException.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        ((CallbackManagerImpl) callbackManager).registerCallback(
                CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                (resultCode, data) -> onActivityResult(resultCode, data, callback));
    }

    public void logIn(Activity activity, Collection<String> permissions) {
        String account = System.getProperty("app.signin.account", "");
        final Intent data = new Intent();
        final int resultCode;
        if (account.isEmpty()) {
            resultCode = Activity.RESULT_CANCELED;
        } else {
            int colon = account.indexOf(':');
            data.putExtra(EXTRA_USER_ID, colon < 0 ? account : account.substring(0, colon));
            resultCode = Activity.RESULT_OK;
        }
        data.putExtra(EXTRA_PERMISSIONS, permissions == null ? new String[0] : permissions.toArray(new String[0]));
        final CallbackManager manager = callbackManager;
        if (manager != null) {
            new Handler(Looper.getMainLooper()).post(() -> manager.onActivityResult(
                    CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), resultCode, data));
        }
    }

    /**
     * Logging out does nothing here; the SDK's logOut clears the current access token and profile.
     */
    public void logOut() {
    }

    private boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (data == null || !data.hasExtra(EXTRA_PERMISSIONS)) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || !data.hasExtra(EXTRA_USER_ID)) {
            callback.onCancel();
            return true;
        }
        String userId = data.getStringExtra(EXTRA_USER_ID);
        Set<String> granted = new HashSet<>();
        Collections.addAll(granted, data.getStringArrayExtra(EXTRA_PERMISSIONS));
        // Every requested permission counts as granted and none as declined, and the token string
        // is built from the user id.
        AccessToken token = new AccessToken("token-" + userId, "facebook-app", userId);
        callback.onSuccess(new LoginResult(token, granted, new HashSet<>()));
        return true;
    }
}
