/*
 * Drives the login screen: each social-provider row starts that provider's login flow, and every
 * provider reports back to this fragment through the shared login callbacks. The provider in use
 * is stored in loginType when a row is clicked and is used again when activity results arrive,
 * when the user profile is posted to the server and when analytics events are logged. A successful
 * provider login goes through a root check and, for Facebook, an age check, and then posts the
 * user info. The server's reply code decides whether LoginManager2 finishes the login as a new
 * registration or as an existing user, or whether the failure is reported. The wait dialog is
 * shown and hidden through the hosting activity when it implements LoginHost.
 */
package com.zalveren.miaolive.ui.fragment;

import login.LoginCallback;
import callback.LoginHost;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.ThirdUser;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.activity.LoginActivity;
import com.zalveren.miaolive.ui.view.AgreementSpan;

import java.util.Arrays;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import app.manager.LoginManager2;
import app.http.HttpRequest;
import authcore.CancelCallback;
import authcore.LoginHelper;
import twitterauth.TwitterLoginHelper;
import snapauth.SnapLoginHelper;
import googleauth.GoogleLoginHelper;
import app.fragment.OfficialInfoDialog;
import com.google.android.gms.common.api.GoogleApiClient;
import app.login.FacebookLoginHelper;
import app.util3.ClickTimer;
import app.util3.NetworkUtils;
import app.util3.DeviceUtils;
import app.util3.PrefsUtils;
import app.util3.PromoApi;
import app.util3.ToastUtil;
import analytics.AnalyticsEvents;

/**
 * Every helper built in onCreate is given this fragment as its listener, so success, error and
 * cancel from any provider come back through the callback methods below.
 */
public class LoginFragment extends Fragment implements View.OnClickListener, LoginCallback, CancelCallback, GoogleApiClient.OnConnectionFailedListener {

    /**
     * googleLogin is created only when this equals ConnectionResult.SUCCESS, so both values must
     * be checked before using Google sign-in.
     */
    private int playServicesStatus; //google service是否可用（参见GoogleApiAvailability中的数值）
    private GoogleLoginHelper googleLogin;
    private FacebookLoginHelper facebookLogin;
    private SnapLoginHelper snapLogin;
    private LoginHelper loginHelper;
    /**
     * Provider code: 6 Facebook, 7 Twitter, 8 Google, 10 Snapchat, 0 for the ll_9158 menu; it is
     * saved in onSaveInstanceState and restored in onCreate.
     */
    private int loginType;

    private TwitterLoginHelper twitterLogin;
    private AgreementSpan agreementSpan;
    /**
     * Set in onCreateView and released in onDestroy; the bound view fields are null after unbind.
     */
    Unbinder unbinder;
    @BindView(R.id.portrait)
    ImageView portrait;

    @BindView(R.id.facebook)
    LoginButton facebookLoginBtn;

    @BindView(R.id.login_tv)
    TextView userAgreement;

    /**
     * Does nothing when the activity is null or does not implement LoginHost.
     */
    private void dismissLoginHost() {
        FragmentActivity activity = getActivity();
        if (activity instanceof LoginHost) {
            ((LoginHost) activity).dismissWaitDialog();
        }
    }

    private void setupUserAgreement() {
        try {
            String strUser = "Login means you've agreed to the Register agreement";
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(strUser);
            agreementSpan = new AgreementSpan(getActivity(), true);
            // The string has 51 characters; 0..33 is "Login means you've agreed to the " and
            // 33..51 is "Register agreement", so any change to the text must update these offsets.
            spannableStringBuilder.setSpan(new AgreementSpan(getActivity(), false), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(agreementSpan, 33, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new UnderlineSpan(), 33, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            userAgreement.setText(spannableStringBuilder);
            // LinkMovementMethod is what lets the clickable spans receive taps.
            userAgreement.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight stops the tapped span from getting a coloured background.
            userAgreement.setHighlightColor(getActivity().getResources().getColor(R.color.transparent));
        } catch (Exception ignored) {
        }
    }

    private void initLoginButtons(View view) {
        facebookLoginBtn.setReadPermissions(Arrays.asList("user_age_range"));
        // Makes the button start its login from this fragment, so the result comes to this
        // fragment's onActivityResult.
        facebookLoginBtn.setFragment(this);

        facebookLogin.setupLoginButton(facebookLoginBtn);

        setupUserAgreement();

    }

    private void showLoginLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof LoginHost) {
            ((LoginHost) activity).showWaitDialog();
        }
    }

    /**
     * Used for both error and cancel, so both are logged as a cancelled auth for the current
     * loginType.
     */
    private void trackLoginFailure() {
        AnalyticsEvents.logCancelAuth(loginType);
    }

    // 登录失败
    @Override
    public void onLoginError(String error) {
        ToastUtil.showToastWithOption(error, true);
        dismissLoginHost();
        trackLoginFailure();
    }

    @Override
    public void onLoginSuccess(final String userId, String userName, String userNickName, int age) {

        // Rooted devices stop here, before the wait dialog is shown, so there is nothing to
        // dismiss.
        if (DeviceUtils.isRooted()) {
            ToastUtil.showResToast(R.string.vm_root_fail_tip);
            return;
        }

        // The age check applies only to Facebook; for example, an age of 17 returns with a toast
        // and no request is made.
        if (loginType == 6) {
            if (age < 18) {
                ToastUtil.showToast("Unable to log in before 18 years old");
                return;
            } else {
                ToastUtil.showToast("2131755088,Your age:" + age);
            }
        }
        // On the failure branch below the dialog is hidden with dismissLoginHost; on success it
        // stays up while LoginManager2 finishes the login.
        showLoginLoading();
        HttpRequest request = new HttpRequest();
        request.setUrl("http://api.videoapp.example/User/SendUserInfo.aspx");
        request.put("userId", userId);
        request.put("myname", userNickName);
        request.put("pic", "");
        // Maps loginType to the server's type name; loginType 0 sends no type.
        if (loginType == 6) {
            request.put("type", "facebook");
        } else if (loginType == 7) {
            request.put("type", "twitter");
        } else if (loginType == 8) {
            request.put("type", "google");
        } else if (loginType == 10) {
            request.put("type", "snapchat");
        }

        RequestHelper.postEncrypted(request, new ResponseCallback<ThirdUser>() {

            @Override
            public void onResponse(int code, ThirdUser response) {
                // 100 marks a new registration and 200 an existing user; both continue into
                // LoginManager2, and any other code is handled as a failure.
                if (code == 100 || code == 200) {
                    boolean reg = false;
                    if (code == 100) {
                        reg = true;
                        AnalyticsEvents.logRegistrationByType(loginType);
                        // Registration analytics and the promo report run only for new accounts
                        // (code 100).
                        PromoApi.reportUserInfo(getActivity(), response.getIdx());
                    }

                    PrefsUtils.putLong2("login_time", System.currentTimeMillis());
                    LoginManager2 loginManager = LoginManager2.attach(getActivity());
                    // The listener is set before login() so LoginManager2's results come back to
                    // this fragment's callbacks.
                    loginManager.setLoginListener(LoginFragment.this);
                    loginManager.login(String.valueOf(response.getIdx()), response.getToken(), loginType, reg, true);
                } else {
                    // Reports the provider user id rather than the server idx, because no account
                    // was returned.
                    PromoApi.reportLoginFailure(getActivity(), userId, loginType, code);
                    dismissLoginHost();
                    ToastUtil.showToast(getMsg());
                }
            }
        });
    }

    @Override
    public void showLetterPicker(int index) {
        // The index reaches the dialog through the "by_letter_idx" argument.
        OfficialInfoDialog dialog = new OfficialInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("by_letter_idx",index);
        dialog.setArguments(bundle);
        dialog.showOnce(getActivity().getSupportFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is routed by loginType rather than by request code, so loginType has to still
        // hold the provider that started the flow; this is why it is kept across recreation.
        switch (loginType) {
            case 6: {
                // Facebook gets every result while loginType is 6, whatever its request code.
                if (facebookLogin == null) return;
                facebookLogin.handleActivityResult(requestCode, resultCode, data);
            }
            break;
            case 7:
                // 140: twitter 授权的请求码
                if (twitterLogin == null || requestCode != 140) return;
                twitterLogin.handleActivityResult(requestCode, resultCode, data);
                break;
            case 8: {
                // Results with other request codes are dropped here, and that return also skips
                // super.onActivityResult.
                if (googleLogin == null || requestCode != googleLogin.RC_SIGN_IN) return;
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                googleLogin.handleResult(result);
            }
            break;
            default:
                break;
        }

        // Reached only when the provider branch did not return early.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //登录取消
    @Override
    public void onCancel() {
        ToastUtil.showResToastWithOption(R.string.auth_canceled, true);
        dismissLoginHost();
        trackLoginFailure();
    }

    @OnClick
    @Override
    public void onClick(View v) {
        // Drops rapid repeat clicks, on top of the debouncing listener installed by the view
        // binding.
        if (ClickTimer.isThrottledDefault()) {
            return;
        }
        // Without a network connection no provider flow starts and no click is logged.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtil.showResToast(R.string.network_error);
            return;
        }

        switch (v.getId()) {
            case R.id.ll_facebook: //facebook login
                loginType = 6;
                // Calls logOut2 first, then triggers the bound LoginButton's own click so that the
                // flow set up in initLoginButtons runs.
                FacebookLoginHelper.logOut2();
                facebookLoginBtn.performClick();
                break;
            case R.id.ll_twitter: // twitter login
                loginType = 7;
                twitterLogin.startLogin(getActivity());
                break;
            case R.id.ll_google: // google login
                loginType = 8;

                // loginType is already 8 when this returns, but the click event is not logged.
                if (this.googleLogin == null || this.playServicesStatus != ConnectionResult.SUCCESS) {
                    ToastUtil.showToast(getString(R.string.pleaseCheckGoogleInstall));
                    return;
                }
                // signIn is called before connect.
                this.googleLogin.signIn();
                this.googleLogin.connect();
                break;

            case R.id.ll_snap: // snap login
                snapLogin.startLogin();
                loginType = 10;
                break;

            case R.id.ll_9158: //用户登录
                if (getActivity() == null) {
                    return;
                }
                ((LoginActivity) getActivity()).showLoginMenu();

                loginType = 0;
                break;
            default:
                break;
        }
        // For an unmatched view id, the loginType left from the previous click is logged.
        AnalyticsEvents.logLoginClick(false, loginType);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        RequestHelper.requestNoNetwork(getActivity().getString(R.string.third_connect_error));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before any result arrives, so onActivityResult can route the result to the
            // right provider after recreation.
            loginType = savedInstanceState.getInt("loginType");
        }
        // Checked once per creation; googleLogin stays null when Play Services is missing or out
        // of date.
        this.playServicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.getActivity());

        if (this.playServicesStatus == ConnectionResult.SUCCESS) {
            googleLogin = new GoogleLoginHelper(getActivity(), this);
            googleLogin.setListener(this);
        }

        snapLogin = new SnapLoginHelper(getActivity());
        snapLogin.setListener(this);

        facebookLogin = new FacebookLoginHelper(getActivity());
        facebookLogin.setListener(this);

        twitterLogin = new TwitterLoginHelper(getActivity());
        twitterLogin.setListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_normal, container, false);
        // Injects portrait, facebookLoginBtn and userAgreement and wires the click rows; those
        // fields are usable only after this call.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
        if (loginHelper != null) {
            loginHelper.release();
        }
        // Clears the bound view fields; this throws if the bindings were already cleared.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onLogoutResult(boolean result) {
        dismissLoginHost();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the logo again on every resume.
        portrait.setImageResource(R.drawable.logo_login);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("loginType", loginType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound facebookLoginBtn and after onCreate has built
        // facebookLogin, both of which initLoginButtons needs.
        initLoginButtons(view);
    }

}
