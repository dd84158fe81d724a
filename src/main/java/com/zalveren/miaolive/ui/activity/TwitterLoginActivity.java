/*
 * Starts the Twitter login as soon as the screen is created and sends the matching activity result
 * back to the helper.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.shejiao.liveup.R;

import twitterauth.TwitterLoginHelper;

/**
 * 三方登陆
 */

public class TwitterLoginActivity extends BaseThirdLoginActivity {

    private TwitterLoginHelper thirdLoginHelper;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded only while loginType is 7, a helper exists and the request code
        // is 140; any other result is left to the base class.
        if (loginType == 7 && thirdLoginHelper != null && requestCode == 140)
            thirdLoginHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter_login);
        //获取 授权成功是否跳转首页的boolean
        goHome = getIntent().getBooleanExtra("gohome", false);
        thirdLoginHelper = new TwitterLoginHelper(this);
        thirdLoginHelper.setListener(this);
        //设置登录类型
        loginType = 7;
        // Runs after the listener and loginType are set, so the base class can handle the
        // callbacks.
        thirdLoginHelper.startLogin(this);
    }
}
