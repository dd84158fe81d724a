package app.fragment;

import android.content.Context;
import android.content.Intent;

import com.zalveren.miaolive.AppHolder;

public class AccountHelper {

    /**
     * The server no longer takes this login: open the login screen on a fresh task.
     */
    public static void onSessionExpired() {
        Context context = AppHolder.getInstance();
        Intent intent = new Intent().setClassName(context, "com.zalveren.miaolive.ui.activity.LoginActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
