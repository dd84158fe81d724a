package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.login.widget.LoginButton;
import com.shejiao.liveup.R;

import java.util.Arrays;

import app.login.FacebookLoginHelper;

/**
 * Facebook sign-in from the guest login dialog.
 */
public class FacebookLoginActivity extends BaseThirdLoginActivity {

    private FacebookLoginHelper facebookLogin;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (facebookLogin != null) {
            facebookLogin.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter_login);
        goHome = getIntent().getBooleanExtra("gohome", false);
        loginType = 6;
        facebookLogin = new FacebookLoginHelper(this);
        facebookLogin.setListener(this);
        LoginButton loginButton = new LoginButton(this);
        loginButton.setReadPermissions(Arrays.asList("user_age_range"));
        facebookLogin.setupLoginButton(loginButton);
        FacebookLoginHelper.logOut2();
        loginButton.performClick();
    }
}
