// Stand-in for Snap Kit's com.snapchat.kit.sdk.core.controller.LoginStateController.
package com.snapchat.kit.sdk.core.controller;

public interface LoginStateController {
    void addOnLoginStateChangedListener(OnLoginStateChangedListener listener);

    void removeOnLoginStateChangedListener(OnLoginStateChangedListener listener);

    interface OnLoginStateChangedListener {
        void onLoginSucceeded();

        void onLoginFailed();

        void onLogout();
    }
}
