/*
 * Login host screen. onCreate places LoginFragment in the container and keeps a reference, so
 * activity results can be forwarded to it. showLoginMenu stacks LoginFragment2 on top with a
 * back-stack entry, and the LoginHost wait-dialog methods share one WaitDialog. An "isFlagBack"
 * extra of false makes the back key do nothing.
 */
package com.zalveren.miaolive.ui.activity;

import callback.LoginHost;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.fragment.LoginFragment;

import app.fragment.LoginFragment2;
import app.fragment.WaitDialog;

import app.util3.ContextHolder;
import app.util3.StatusBarUtil;

public class LoginActivity extends LocationActivity implements LoginHost {

    private LoginFragment loginFragment;
    /**
     * True by default, so back works when the extra is absent or the intent is null.
     */
    private boolean flagBack = true;
    private WaitDialog waitDialog;
    ContextHolder activityHelper;

    /**
     * Default country values kept public on the activity; nothing in this class changes them.
     */
    public String countryCode = "+001";
    public String countryIso = "US";

    public void showLoginMenu() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The back-stack entry lets back remove LoginFragment2 and show the first fragment again.
        fragmentTransaction.addToBackStack("");
        fragmentTransaction.add (R.id.container, new LoginFragment2 ());
        fragmentTransaction.commit();
    }

    @Override
    public void showWaitDialog() {
        // Created once and reused, and a show request while it is visible is skipped.
        if(waitDialog == null) {

            waitDialog = new WaitDialog ();

        }

        if (waitDialog.isShowing()) {
            return;
        }
        waitDialog.show(getSupportFragmentManager());
    }

    @Override
    public void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss ();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the main login fragment once it exists.
        if(loginFragment != null) {
            loginFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made transparent only from API 23 (Android 6.0) up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparentStatusBar(getWindow());
        }

        setContentView(R.layout.activity_login);
        loginFragment = new LoginFragment ();
        getSupportFragmentManager().beginTransaction ()
                .add(R.id.container, loginFragment).commit();

        activityHelper = new ContextHolder (this);

        final Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        flagBack = intent.getBooleanExtra("isFlagBack", true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the key cannot leave this screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !flagBack) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
