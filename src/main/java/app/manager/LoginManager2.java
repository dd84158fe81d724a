/*
 * Drives a socket login and turns the server's replies, posted on EventBus, into the current user
 * state. A screen calls attach, optionally setReturnToLogin and setLoginListener, then login or
 * quickLogin. The socket then posts a UserInfoPacket, which builds a User for UserManager, saves
 * the login in ChatDatabase, tells the listener and sets up the push token. Later events update
 * single user fields, while a failure or freeze event reports to the listener. Opening the home
 * screen, a freeze, or any failure except error 2 detaches the activity and listener, so that
 * state lasts only for one attach.
 */
package app.manager;

import app.util3.ChannelUtil;
import app.util3.PrefsUtils;
import app.util3.PromoApi;
import app.util3.ToastUtil;

import login.LoginCallback;

import analytics.AnalyticsEvents;
import analytics.FbEventLogger;

import app.chat.ChatDatabase;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zalveren.miaolive.model.RealNameAuth;
import com.zalveren.miaolive.model.StarAnchor;
import com.zalveren.miaolive.model.Tourist;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventAccountFreeze;
import com.zalveren.miaolive.model.event.EventEditFans;
import com.zalveren.miaolive.model.event.EventEditFollow;
import com.zalveren.miaolive.model.event.EventExInfo;
import com.zalveren.miaolive.model.event.EventLiveTime;
import com.zalveren.miaolive.model.event.EventLoginCash;
import com.zalveren.miaolive.model.event.EventLoginFail;
import com.zalveren.miaolive.model.event.EventLoginNotifyLive;
import com.zalveren.miaolive.model.event.EventLoginOnline;
import com.zalveren.miaolive.model.event.EventRtmpInfo;
import com.zalveren.miaolive.model.event.PhoneBindInfo;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.UserInfoPacket;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.LoginActivity;
import com.zalveren.miaolive.ui.activity.SplashActivity;

import app.crypto.Encryptor2;

import com.google.firebase.iid.InstanceIdResult;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.google.android.gms.tasks.Task;

public class LoginManager2 {

    /**
     * Created on first attach. Its constructor registers it with the default EventBus and the
     * class never unregisters, so the one instance receives events for the life of the process.
     */
    private static LoginManager2 instance;

    private Activity activity;
    private boolean returnToLogin;
    private boolean newUser;
    /**
     * Kept from the last login call. onEvent(UserInfoPacket) encrypts password and stores
     * loginType, and the failure handler reports account.
     */
    private String account, password;
    private int loginType;
    private boolean goHomeAfterLogin;
    private LoginCallback loginListener;

    private LoginManager2() {
        EventBus.getDefault().register(this);
    }

    /**
     * Call this before login and the setters. Each call rebinds the activity and resets
     * returnToLogin to false and goHomeAfterLogin to true, wiping values set earlier.
     */
    public static LoginManager2 attach(Activity activity) {
        if (instance == null) {
            synchronized (LoginManager2.class) {
                if (instance == null) {
                    instance = new LoginManager2();
                }
            }}
        instance.activity = activity;
        instance.returnToLogin = false;
        instance.goHomeAfterLogin = true;
        return instance;
    }

    /**
     * Runs only when the current user allows it and an activity is attached. Several events call
     * this, and detach at the end nulls the activity, so after the first successful hop later
     * calls return early and HomeActivity starts once per attach.
     */
    private void goToHome() {
        if (!UserManager.getInstance().copyUser().canGoToHome()) {
            return;
        }

        if (activity == null) {
            return;
        }
        boolean isSplash = activity instanceof SplashActivity;
        Uri data = null;
        // Only a splash screen opened by an ACTION_VIEW intent forwards its data Uri to the home
        // screen.
        if (isSplash) {
            Intent intent = activity.getIntent();
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                data = intent.getData();
            }
        }
        HomeActivity.start(activity, isSplash, data);
        PrefsUtils.putBoolean3("tourist_first_install", false);

        detach();
    }

    /**
     * Does nothing on a failed task; otherwise sends the token bytes to the socket.
     */
    private static void uploadPushToken(Task<InstanceIdResult> task) {
        if (!task.isSuccessful()) {
            return;
        }
        String token = ((InstanceIdResult) task.getResult()).getToken();
        Log.e("google_push", "push token received");
        BaseSocket.getInstance().setPushToken(token.getBytes());
    }

    private void detach() {
        activity = null;
        loginListener = null;
    }

    /**
     * The looping argument becomes goHomeAfterLogin. Login type 4 goes to the socket as 0 but
     * stays 4 in this object, so later events and the saved login still see 4.
     */
    public void login(String account, String password, int loginType, boolean newUser, boolean looping) {
        this.account = account;
        this.password = password;
        this.loginType = loginType;
        this.newUser = newUser;
        this.goHomeAfterLogin = looping;

        BaseSocket.getInstance().login(this.account,
                this.password, this.loginType == 4 ? 0 : this.loginType);
        BaseSocket.getInstance().startServer();
    }

    /**
     * Uses the default thread mode, so it runs on whatever thread posts the packet.
     */
    @Subscribe
    public void onEvent(UserInfoPacket packet) {
        Activity activity = this.activity;
        String userToken = this.password;
        // The saved token is the password encrypted with the fixed key and Base64-encoded without
        // line breaks. If encrypt returns null, the plain password is saved instead.
        byte[] encrypt = Encryptor2.getInstance().encrypt("PASSWORD_KEY_PLACEHOLDER_32BYTES".getBytes(), password);
        if (encrypt != null) {
            userToken = Base64.encodeToString(encrypt, Base64.NO_WRAP);
        }

        // Task info is requested for every login type except 0.
        if (loginType != 0) {
            BaseSocket.getInstance().getTaskInfo();
        }
        Log.d("LoginManager", "Login success");

        // The pairing of packet fields to User setters does not follow their names; for example,
        // uid comes from city and fansNum from level. Change a pairing only together with the
        // packet side.
        String uid = packet.city;
        ChatDatabase.getInstance(activity).saveLogin(uid, userToken, packet.userIdx,
                loginType, System.currentTimeMillis());

        User user = new User();
        user.setUid(uid);
        user.setPassword(password);
        user.setIdx(packet.userIdx);
        user.setFansNum(packet.level);
        user.setFollowNum(packet.fansCount);
        user.setLevel(packet.sex);
        user.setNickname(packet.nickname);
        user.setLed(packet.led);
        user.setPhoto(packet.signature);
        user.setBigPic(packet.hobby);
        user.setPhoneType(packet.visitorCount);
        user.setSex(packet.followCount);
        user.setSign(packet.avatar);
        user.setLoginType(loginType);
        user.setNewUser(newUser);
        user.setPhoneNum("" + packet.startTime);
        user.setHot(packet.endTime);
        user.setHistoryHot(packet.income);
        user.setTourist(packet.isOnline);
        user.setRoomId(packet.score);
        user.setServerId(packet.rank);
        user.setGradeLevel(packet.vipLevel);
        user.setHistoryCash(packet.expense);
        // A positive startTime counts as a bound phone and is also stored as the phone number
        // text.
        user.setIsBindPhone(packet.startTime > 0);
        user.setWebToken(packet.roomCode);
        user.setHeadFrameid(packet.likeCount);
        // Replaces the user held by UserManager, so copies taken before this point are stale.
        UserManager.getInstance().setUser(user);

        PromoApi.reportVipPromo(user.getIdx());

        UserListManager.getInstance().reloadUsers();

        if (this.loginListener != null) {
            this.loginListener.onLoginResult(true);
        }

        // A led value of 50 is logged as an anchor login, and any other value as a user login.
        AnalyticsEvents.logQuantityEvent(packet.led == 50 ? "anchor_login" : "user_login");

        PrefsUtils.putBoolean3("fans_tip", true);
        PrefsUtils.putBoolean3("first_enter_room", true);
        if (ChannelUtil.isChannel("M00002") || ChannelUtil.isSpecialChannel()) {
            FbEventLogger.getInstance().logLogin(packet.sex);
            AnalyticsEvents.logLoginClick(true, loginType);
        }
        // A token saved under google_push is sent at once. If there is none, Firebase is asked and
        // uploadPushToken sends the token when the task completes.
        String push_token = PrefsUtils.getString2("google_push", "");
        if (!TextUtils.isEmpty(push_token)) {
            BaseSocket.getInstance().setPushToken(push_token.getBytes());
        } else {
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> uploadPushToken(task));
        }
        // With goHomeAfterLogin false, no handler here opens the home screen, and the activity and
        // listener stay attached.
        if (goHomeAfterLogin) {
            goToHome();
        }
    }

    /**
     * Delivered on the main thread, where the toast and the activity start take place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLoginFail eventLoginFail) {
        Activity activity = this.activity;

        PromoApi.reportLoginFailure(activity, account, loginType, eventLoginFail.getErrNum());

        ToastUtil.showToastWithOption(eventLoginFail.getContent(), true);
        // When returnToLogin is set, the last saved login is deleted before the login screen is
        // opened.
        if (returnToLogin) {
            User user = ChatDatabase.getInstance(activity).getLastLogin();
            if (user != null) {
                ChatDatabase.getInstance(activity).deleteLogin(user.getIdx());
            }
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
        // The failure text is passed on only when a listener is attached.
        if (this.loginListener != null) {
            this.loginListener.onLoginResult(false);

            String requestNoNetwork = "登录失败";
            requestNoNetwork += ":" + eventLoginFail.getContent();
            RequestHelper.requestNoNetwork(requestNoNetwork);
        }
        // Error number 2 keeps the activity and listener attached; any other code detaches them.
        if (eventLoginFail.getErrNum() != 2) {
            detach();
        }
    }

    /**
     * The listener gets the frozen account's idx, and the manager detaches whether or not a
     * listener is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventAccountFreeze eventAccountFreeze) {
        if (loginListener != null) {
            loginListener.showLetterPicker(eventAccountFreeze.getIdx());
        }
        detach();
    }

    /**
     * Type 0 updates cash; any other type writes the same amount to hot.
     */
    @Subscribe
    public void onEvent(EventLoginCash eventLoginCash) {
        if (eventLoginCash.getType() == 0) {
            UserManager.getInstance().setCash(eventLoginCash.getCash());
        } else {
            UserManager.getInstance().setHot(eventLoginCash.getCash());
        }
    }

    @Subscribe
    public void onEvent(EventLiveTime eventLiveTime) {
        UserManager.getInstance().setLiveTime(eventLiveTime.getLiveTime());
    }

    @Subscribe
    public void onEvent(RealNameAuth realNameAuth) {
        UserManager.getInstance().setRealNameAuth(realNameAuth);
        if (goHomeAfterLogin) {
            goToHome();
        }
    }

    @Subscribe
    public void onEvent(StarAnchor starAnchor) {
        UserManager.getInstance().setStarAnchor(starAnchor);
        if (goHomeAfterLogin) {
            goToHome();
        }
    }

    @Subscribe
    public void onEvent(EventLoginOnline eventLoginOnline) {
        UserManager.getInstance().setOnline(eventLoginOnline.getOnline());
    }

    @Subscribe
    public void onEvent(EventLoginNotifyLive eventLoginNotifyLive) {
        UserManager.getInstance().setNotifyLive(eventLoginNotifyLive.isNotifyLive());
    }

    /**
     * The live id is taken from the current user's server id.
     */
    @Subscribe
    public void onEvent(EventRtmpInfo info) {
        UserManager instance = UserManager.getInstance();
        instance.setLiveId(instance.copyUser().getServerId());
        instance.setLiveUrl(info.getLiveUrl());
    }

    @Subscribe
    public void onEvent(EventEditFans eventEditFans) {
        UserManager.getInstance().setFansNum(eventEditFans.getNum());
    }

    @Subscribe
    public void onEvent(EventEditFollow eventEditFans) {
        UserManager.getInstance().setFollowNum(eventEditFans.getNum());
    }

    @Subscribe
    public void onEvent(EventExInfo eventExInfo) {
        UserManager instance = UserManager.getInstance();
        instance.setGradeLevel(eventExInfo.getGradeLevel());
        instance.setCurExp(eventExInfo.getCurExp());
        instance.setNextExp(eventExInfo.getNextExp());

        instance.setOldIdx(eventExInfo.getnUserIDx());
        instance.setHeadStatus(eventExInfo.getnCheckHeadStatus());
        instance.setGenderModifiable(eventExInfo.getnCanModGender());
        instance.setRegion(eventExInfo.getnRegion());
        // Region is also stored in preferences as area_id, but only for login type 0.
        if (loginType == 0) {
            PrefsUtils.putString3("area_id", String.valueOf(eventExInfo.getnRegion()));
        }
    }

    @Subscribe
    public void onEvent(PhoneBindInfo eventBindPhone) {
        UserManager instance = UserManager.getInstance();
        instance.setPhoneNum(eventBindPhone.getPhoneNum());
        instance.setBindPhone(eventBindPhone.isBind());
    }

    @Subscribe
    public void onEvent(Tourist tourist) {
        UserManager.getInstance().setTourist(tourist.isTourist());
    }

    /**
     * Same as login with newUser false and going home after success.
     */
    public void quickLogin(String account, String password, int loginType) {
        login(account, password, loginType, false, true);
    }

    public void setReturnToLogin(boolean returnToLogin) {
        this.returnToLogin = returnToLogin;
    }

    /**
     * Cleared by detach after a home hop, a freeze, or a failure other than 2, so set it again
     * after each attach.
     */
    public void setLoginListener(LoginCallback loginListener) {
        this.loginListener = loginListener;
    }
}
