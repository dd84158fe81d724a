package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;

import com.app.ui.activity.MobileActivity;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.ThirdUser;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;

import analytics.AnalyticsEvents;
import app.fragment.OfficialInfoDialog;
import app.http.HttpRequest;
import app.manager.LoginManager2;
import app.util3.PrefsUtils;
import app.util3.PromoApi;
import app.util3.ToastUtil;
import authcore.CancelCallback;
import login.LoginCallback;

/**
 * Base of the screens that sign in with one third-party account (Facebook, Twitter, Google) from
 * the guest login dialog. The signed-in account is sent to /User/SendUserInfo.aspx, which answers
 * the app account (idx and token) that is then logged in; "gohome" tells whether the login ends on
 * the home screen. The screen closes when the sign-in or the login is over.
 */
public class BaseThirdLoginActivity extends MobileActivity implements CancelCallback, LoginCallback {

    /** 6 Facebook, 7 Twitter, 8 Google, as in LoginFragment. */
    protected int loginType;
    protected boolean goHome;

    @Override
    public void onLoginSuccess(final String userId, String userName, String userNickName, int age) {
        HttpRequest request = new HttpRequest();
        request.setUrl("http://api.videoapp.example/User/SendUserInfo.aspx");
        request.put("userId", userId);
        request.put("myname", userNickName);
        request.put("pic", "");
        if (loginType == 6) {
            request.put("type", "facebook");
        } else if (loginType == 7) {
            request.put("type", "twitter");
        } else if (loginType == 8) {
            request.put("type", "google");
        }
        RequestHelper.postEncrypted(request, new ResponseCallback<ThirdUser>() {
            @Override
            public void onResponse(int code, ThirdUser response) {
                if (isFinishing()) {
                    return;
                }
                if (code == 100 || code == 200) {
                    boolean reg = code == 100;
                    if (reg) {
                        AnalyticsEvents.logRegistrationByType(loginType);
                        PromoApi.reportUserInfo(BaseThirdLoginActivity.this, response.getIdx());
                    }
                    PrefsUtils.putLong2("login_time", System.currentTimeMillis());
                    LoginManager2 loginManager = LoginManager2.attach(BaseThirdLoginActivity.this);
                    loginManager.setLoginListener(BaseThirdLoginActivity.this);
                    loginManager.login(String.valueOf(response.getIdx()), response.getToken(), loginType, reg, goHome);
                } else {
                    PromoApi.reportLoginFailure(BaseThirdLoginActivity.this, userId, loginType, code);
                    ToastUtil.showToast(getMsg());
                    finish();
                }
            }
        });
    }

    @Override
    public void onLoginError(String error) {
        ToastUtil.showToastWithOption(error, true);
        AnalyticsEvents.logCancelAuth(loginType);
        finish();
    }

    @Override
    public void onCancel() {
        ToastUtil.showResToastWithOption(R.string.auth_canceled, true);
        AnalyticsEvents.logCancelAuth(loginType);
        finish();
    }

    @Override
    public void onLogoutResult(boolean result) {
    }

    @Override
    public void onLoginResult(boolean success) {
        finish();
    }

    @Override
    public void showLetterPicker(int index) {
        OfficialInfoDialog dialog = new OfficialInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("by_letter_idx", index);
        dialog.setArguments(bundle);
        dialog.showOnce(getSupportFragmentManager());
    }
}
