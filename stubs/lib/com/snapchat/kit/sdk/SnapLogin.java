// Stand-in for Snap Kit's com.snapchat.kit.sdk.SnapLogin. A token grant ends at once: it succeeds
// for the account that the app.signin.account setting names ("id" or "id:name") and fails (the
// user cancelled) when the setting is empty; fetchUserData answers with that account.
package com.snapchat.kit.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.snapchat.kit.sdk.core.controller.LoginStateController;
import com.snapchat.kit.sdk.core.networking.AuthTokenManager;
import com.snapchat.kit.sdk.login.models.MeData;
import com.snapchat.kit.sdk.login.models.UserData;
import com.snapchat.kit.sdk.login.models.UserDataResponse;
import com.snapchat.kit.sdk.login.networking.FetchUserDataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * No Snapchat app or web sign-in is opened. The outcome comes from a system property.
 * fetchUserData ignores its query and variables, and onLogout is never fired, unlike the real SDK.
 */
public final class SnapLogin {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<LoginStateController.OnLoginStateChangedListener> LISTENERS = new ArrayList<>();
    private static String account;

    private static final LoginStateController CONTROLLER = new LoginStateController() {
        @Override
        public void addOnLoginStateChangedListener(OnLoginStateChangedListener listener) {
            LISTENERS.add(listener);
        }

        @Override
        public void removeOnLoginStateChangedListener(OnLoginStateChangedListener listener) {
            LISTENERS.remove(listener);
        }
    };

    private static final AuthTokenManager TOKENS = () -> MAIN.post(() -> {
        String named = System.getProperty("app.signin.account", "");
        account = named.isEmpty() ? null : named;
        for (LoginStateController.OnLoginStateChangedListener l : new ArrayList<>(LISTENERS)) {
            if (account != null) {
                l.onLoginSucceeded();
            } else {
                l.onLoginFailed();
            }
        }
    });

    private SnapLogin() {
    }

    public static LoginStateController getLoginStateController(Context context) {
        return CONTROLLER;
    }

    public static AuthTokenManager getAuthTokenManager(Context context) {
        return TOKENS;
    }

    public static void fetchUserData(Context context, String query, Map<String, Object> variables,
                                     FetchUserDataCallback callback) {
        final String signedIn = account;
        MAIN.post(() -> {
            if (signedIn == null) {
                callback.onFailure(false, 401);
                return;
            }
            int colon = signedIn.indexOf(':');
            String id = colon < 0 ? signedIn : signedIn.substring(0, colon);
            // Without a colon, the whole value serves as both id and display name.
            String name = colon < 0 ? signedIn : signedIn.substring(colon + 1);
            callback.onSuccess(new UserDataResponse(new UserData(new MeData(id, name))));
        });
    }
}
