package login;

import android.app.Activity;

import app.mall.LoginDialog;

/**
 * Shows the login dialog to a guest who tries something that needs an account; the dialog
 * stays on the current screen (it does not go back to home).
 */
public class JsonLoginDialogHolder {

    public static void showLogin(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LoginDialog.showLogin(activity, false);
    }
}
