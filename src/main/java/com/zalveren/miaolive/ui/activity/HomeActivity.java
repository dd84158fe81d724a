/*
 * Main screen of the app after login, with four bottom tabs (home, rank, discover, me) plus a live
 * button; each tab shows one fragment in R.id.home_content. onCreate and onNewIntent call
 * initAfterLogin, which sends the user to LoginActivity when UserManager has no user; otherwise it
 * runs the one-time setup guarded by initPending: home fragment, config requests, dialogs and
 * cached lists. Tab clicks go through switchTab, which hides every existing fragment in one
 * transaction, then shows or lazily creates the chosen one and records it in currentTab. EventBus
 * subscriptions, registered in onCreate and removed in onDestroy, handle block, kick and
 * login-prompt events on the main thread.
 */
package com.zalveren.miaolive.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.manager.ConfigManager;
import app.manager.FansManager;
import app.manager.GameConfigCache;
import app.manager.GameUpdater;
import app.manager.GiftCache2;
import app.manager.PropsManager;
import app.manager.UserManager;

import com.app.ui.activity.MobileActivity;
import com.appsflyer.AppsFlyerLib;
import com.facebook.login.widget.LoginButton;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.AdInfo;
import com.zalveren.miaolive.model.CityInfo;
import com.zalveren.miaolive.model.FollowedUpPhone;
import com.zalveren.miaolive.model.Game;
import com.zalveren.miaolive.model.MbMessageInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.VIPExpired;
import com.zalveren.miaolive.model.event.EventKickLogin;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.model.event.EventShowPop;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.net.StringResponseCallback;
import com.zalveren.miaolive.ui.fragment.MeFragment;
import com.zalveren.miaolive.ui.fragment.VIPExpiredDialogFragment;

import permission.PermissionBuilder;
import permission.PermissionListener;

import java.util.List;

import app.mall.LoginDialog;
import app.mall.WelcomeDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.fragment.AdDialogFragment;
import app.fragment.DiscoveryFragment;
import app.fragment.HomeFragment;
import app.fragment.LogoutDialogFragment;
import app.fragment.WebFragment;

import app.util3.AppUtils;
import app.util3.BounceAnimations;
import app.util3.ChannelUtil;
import app.util3.ClickTimer;
import app.util3.DeviceCapability;
import app.util3.DeviceUtils;
import app.util3.JsonUtils;
import app.util3.NetworkUtils;
import app.util3.PrefsUtils;
import app.util3.FragmentUtil;
import app.util3.ToastUtil;

import analytics.AnalyticsEvents;

import app.chat.ChatDatabase;

import app.http.ApiClient;
import app.http.HttpRequest;

import permission.PermissionUtils;

public class HomeActivity extends MobileActivity implements View.OnClickListener {

    /**
     * Bound by ButterKnife.bind in onCreate and cleared by unbinder.unbind in onDestroy, so these
     * views are null after onDestroy.
     */
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.iv_rank)
    ImageView ivRank;
    @BindView(R.id.iv_find)
    ImageView ivFind;
    @BindView(R.id.iv_me)
    ImageView ivMe;
    @BindView(R.id.iv_live)
    ImageView ivLive;
    @BindView(R.id.facebookLogin)
    LoginButton facebookLoginBtn;
    /**
     * Key of the visible tab, one of "home", "rank", "discover" or "me"; onClick compares against
     * it to skip switching to the tab already shown, and it is saved and restored across instance
     * state.
     */
    private String currentTab = "home";
    /**
     * Guards initAfterLogin so its setup runs once per instance; onSaveInstanceState and
     * onRestoreInstanceState set it back to true so the setup can run again.
     */
    private boolean initPending = true;

    private Unbinder unbinder;
    private HomeFragment homeFragment;
    private DiscoveryFragment discoverFragment;
    private WebFragment rankFragment;
    private MeFragment meFragment;
    private FragmentManager fragmentManager;
    private VIPExpiredDialogFragment vipExpiredDialog;

    private WelcomeDialog touristDialog;
    private boolean permissionRequired;

    /**
     * Minimum gap between ad fetches: 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
     */
    private long jackPotInterval = 24 * 60 * 60 * 1000L;

    public String getCurrentTab() {
        return currentTab;
    }

    /**
     * Starts this activity with the isAutoLogin extra and, when given, a data URI.
     */
    public static void start(Context context, boolean isAutoLogin, Uri uri) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("isAutoLogin", isAutoLogin);
        if (uri != null) intent.setData(uri);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The first tap only shows a toast; a repeated tap, as judged by ClickTimer, sends the
        // device to the launcher instead of finishing this activity.
        if (ClickTimer.isRepeatedTap()) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            home.putExtra("intercept", false);
            startActivity(home);
        } else {
            ToastUtil.showResToast(ChannelUtil.isSpecialChannel() ? R.string.again_down_leave_moreinlive : R.string.again_down_leave_miaolive);
        }
    }

    @Override
    public void onClick(View v) {
        // The network check runs before the login check, so with no network even a logged-out user
        // only sees the toast.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(getString(R.string.network_error));
            return;
        }

        User mUser = UserManager.getInstance().copyUser();
        // A null homeFragment is treated like a missing user, because every tab switch relies on
        // the home fragment being set.
        if (mUser == null || homeFragment == null) {
            goToLogin(this, true);
            return;
        }

        switch (v.getId()) {
            case R.id.rl_bottom_home:
                BounceAnimations.animateBounce(ivHome, 1.3f, 0.8f, null);
                // Tapping home while it is already shown refreshes its feature tab instead of
                // switching.
                if (currentTab.equals("home")) {
                    if (homeFragment != null) homeFragment.refreshFeatureTab();
                    return;
                }
                // The selected icon is set after switchTab because switchTab resets every tab icon
                // to its normal drawable.
                switchTab("home");
                ivHome.setImageResource(R.drawable.sl_tab_home_selected);
                break;
            case R.id.rl_bottom_rank:
                BounceAnimations.animateBounce(ivRank, 1.3f, 0.8f, null);
                if (currentTab.equals("rank")) return;
                switchTab("rank");
                ivRank.setImageResource(R.drawable.sl_tab_rank_selected);
                AnalyticsEvents.logQuantityEvent("rank_ui_click");
                break;
            case R.id.rl_bottom_find:
                BounceAnimations.animateBounce(ivFind, 1.3f, 0.8f, null);
                if (currentTab.equals("discover")) return;
                switchTab("discover");
                ivFind.setImageResource(R.drawable.sl_tab_find_selected);
                AnalyticsEvents.logQuantityEvent("discover_ui_click");
                break;
            case R.id.rl_bottom_me:
                BounceAnimations.animateBounce(ivMe, 1.3f, 0.8f, null);
                if (currentTab.equals("me")) return;
                switchTab("me");
                ivMe.setImageResource(R.drawable.sl_tab_me_selected);
                break;
            case R.id.iv_live:
                BounceAnimations.animateBounce(ivLive, 1.3f, 0.8f, null);
                // Guests get a login prompt; only logged-in users reach the camera and audio
                // checks in checkLivePermission.
                if (UserManager.getInstance().isGuestMode()) {
                    LoginDialog.showLoginPop(this);
                } else {
                    checkLivePermission();
                }
                break;
            default:
                break;
        }
    }

    private void addHomeFragment() {
        // The tag is the class simple name, as in showFragment; if a HomeFragment with that tag
        // already exists, no second one is added.
        if (fragmentManager.findFragmentByTag(HomeFragment.class.getSimpleName()) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        homeFragment = new HomeFragment();
        showFragment(fragmentTransaction, homeFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is made transparent before super.onCreate, and only on API 23 and later.
        if (Build.VERSION.SDK_INT >= 23) {
            setTransparentStatusBar(getWindow());
        }
        super.onCreate(savedInstanceState);
        // Registered before the login redirect below, so the early return still leaves onDestroy
        // with a matching unregister.
        EventBus.getDefault().register(this);
        setContentView(R.layout.home_activity);
        unbinder = ButterKnife.bind(this);

        fragmentManager = getSupportFragmentManager();

        // The showLogin extra sends the user straight to login and skips all setup, including
        // initAfterLogin.
        boolean isToLogin = getIntent().getBooleanExtra("showLogin", false);
        if (isToLogin) {
            goToLogin(this, true);
            return;
        }

        initAfterLogin();
        // With no user initAfterLogin has gone to login and finished this activity.
        if (isFinishing()) {
            return;
        }

        // The last ad time is stored per user under "jack_pot" plus the user id; it defaults to 0,
        // so a user with no stored time always gets an ad request.
        long lastRequestAd = PrefsUtils.getLong2("jack_pot" + UserManager.getInstance().getUserId(), 0);
        long nowTime = System.currentTimeMillis();
        // Example: last fetch at 1,000 and now at 86,401,001 gives a gap of 86,400,001, one more
        // than jackPotInterval, so the ad is loaded.
        if (nowTime - lastRequestAd > jackPotInterval) {
            loadAd(nowTime);
        }
        GameUpdater.getInstance().init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Subscribed for FollowedUpPhone events; the body acts only while the rank tab is current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowedUpPhone followedUpdIsPhone) {
        if ("rank".equals(currentTab)) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage roomMessage) {
        // Only room message type 10021 is handled: a non-cancelable dialog is shown, then the user
        // is logged out at once; dismissing the dialog later ends the process through
        // dismissBlockDialog.
        if (roomMessage.getMsgType() == 10021) {
            new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.block_user))
                    .setPositiveButton(R.string.ok, null)
                    .setCancelable(false)
                    .setOnDismissListener(HomeActivity::dismissBlockDialog)
                    .show();
            LogoutDialogFragment.logout(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShowPop eventShowPop) {
        // Only show type 0 leads to login; the event carries its own context.
        if (eventShowPop.getShowType() == 0) {
            goToLogin(eventShowPop.getContext(), false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventKickLogin eventKickLogin) {
        LogoutDialogFragment.logout(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent re-runs the login check; setup runs only if initPending is still true.
        initAfterLogin();
    }

    private void initAfterLogin() {
        User mUser = UserManager.getInstance().copyUser();
        if (mUser == null) {
            goToLogin(this, true);
            return;
        }

        // Cleared before the setup steps, so a re-entrant or later call cannot add a second home
        // fragment or repeat the requests.
        if (initPending) {
            initPending = false;

            // The setup order puts the home fragment before the data requests; several steps read
            // state already held by AppHolder or ConfigManager.
            requestPhonePermissions();

            addHomeFragment();
            FansManager.getInstance().loadFans(mUser.getIdx());
            PropsManager.getInstance().requestConfig();
            GiftCache2.getInstance(this).requestConfig();
            loadCityList();
            checkGameVersion();
            showVipExpiredDialog();
            loadRoomMessages();

            // The welcome dialog is shown to guests once: the "tourist_first_login" flag defaults
            // to true and is written as false right after the dialog is shown, whatever the user
            // picks.
            if (UserManager.getInstance().isGuestMode() && PrefsUtils.getBoolean3("tourist_first_login", true)) {
                touristDialog = new WelcomeDialog(this, 2, false);
                touristDialog.setListener(new WelcomeDialog.WelcomeListener() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onBottomLeft() {
                        // The dialog reference is dropped before going to login, which also
                        // finishes this activity.
                        touristDialog.dismissDialog();
                        touristDialog = null;
                        goToLogin(HomeActivity.this, false);
                    }

                    @Override
                    public void onBottomRight() {

                    }
                });
                touristDialog.showDialog();
                PrefsUtils.putBoolean3("tourist_first_login", false);
            }
            // Runs last in the one-time setup, after the tourist dialog check.
            GameConfigCache.getInstance().refresh();
        }
    }

    //直播权限（Android6.0需要动态申请）
    public void checkLivePermission() {

        // Devices flagged by DeviceUtils.isDisabled get an error toast and never reach the room
        // screen.
        if (DeviceUtils.isDisabled()) {
            ToastUtil.showResToast(R.string.sdk_error);
            return;
        }

        // On the listed brands, or below API 23, camera and audio access are probed directly with
        // DeviceCapability before starting the room; on any other device on API 23 or later the
        // room starts with no check here.
        String brand = android.os.Build.BRAND;
        // Set only for an HTC device matching isHtcD10w on API 23 or later; that case checks the
        // camera alone, while the other listed cases require both camera and audio.
        permissionRequired = brand.equals("htc") && DeviceUtils.isHtcD10w()
                && Build.VERSION.SDK_INT >= 23;

        if ((brand.equals("vivo") || brand.equals("OPPO")
                || brand.equals("Meizu") || permissionRequired
                || brand.equals("Meitu") || Build.VERSION.SDK_INT < 23)
        ) {
            if (permissionRequired) {
                if (!DeviceCapability.canOpenCamera()) {
                    // The explanation dialog uses request code 16061 and returns without starting
                    // RoomActivity.
                    PermissionUtils.showPermissionDialog(this,
                            R.string.live_permission_explanation,
                            R.string.setting,
                            R.string.cancel,
                            null,
                            16061
                    );
                    return;
                }

            } else if (!(DeviceCapability.canRecordAudio() && DeviceCapability.canOpenCamera())) {
                PermissionUtils.showPermissionDialog(this,
                        R.string.live_permission_explanation,
                        R.string.setting,
                        R.string.cancel,
                        null,
                        16061
                );
                return;
            }
        }

        startActivity(new Intent(HomeActivity.this, RoomActivity.class));
    }

    /**
     * Asks the home fragment to show its feature tab; does nothing if the home fragment is not
     * set.
     */
    public void refreshHomeFragment() {
        if (homeFragment != null) homeFragment.showFeatureTab();
    }

    public void switchTab(String tab) {
        // All hide and show steps go into one transaction, so the old tab disappears and the new
        // one appears together.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Resets every tab icon to its normal drawable; callers such as onClick set the selected
        // icon afterwards.
        updateTabUi(tab);

        HomeFragment homeFragment = this.homeFragment;
        MeFragment meFragment = this.meFragment;
        DiscoveryFragment discoveryFragment = this.discoverFragment;
        WebFragment rankFragment = this.rankFragment;

        // Every fragment that exists is hidden first, so only the chosen one is visible after the
        // commit; null fragments are skipped by hideFragment.
        hideFragment(fragmentTransaction, homeFragment);
        hideFragment(fragmentTransaction, meFragment);
        hideFragment(fragmentTransaction, rankFragment);
        hideFragment(fragmentTransaction, discoveryFragment);

        switch (tab) {
            case "home":
                showFragment(fragmentTransaction, homeFragment);
                break;
            case "discover":
                // Discover, me and rank fragments are created on first use and kept in fields, so
                // later switches reuse the same instance and its state.
                if (discoveryFragment == null) {
                    discoveryFragment = new DiscoveryFragment();
                    this.discoverFragment = discoveryFragment;
                }
                showFragment(fragmentTransaction, discoveryFragment);
                break;
            case "me":
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    this.meFragment = meFragment;
                }
                showFragment(fragmentTransaction, meFragment);
                break;
            case "rank":
                // The rank page arguments, including the user's idx, are set only when the
                // fragment is first created.
                if (rankFragment == null) {
                    rankFragment = new WebFragment();
                    this.rankFragment = rankFragment;

                    Bundle bundle = new Bundle();
                    bundle.putString("web_type", "");
                    bundle.putString("web_url", "http://web.streamapp.example/H5/Ranking/StarRank.aspx?useridx=" +
                            UserManager.getInstance().copyUser().getIdx());
                    bundle.putString("web_title", "");
                    rankFragment.setArguments(bundle);
                }
                showFragment(fragmentTransaction, rankFragment);
                break;
            default:
                break;
        }

        // Committed synchronously, and allowed after state has been saved, so the fragments are in
        // place before currentTab changes and the home fragment is notified.
        fragmentTransaction.commitNowAllowingStateLoss();

        currentTab = tab;

        // The home fragment is told on every switch whether it is now the shown tab.
        if ("home".equals(tab)) {
            homeFragment.onCurrentTabVisible();
        } else {
            homeFragment.onCurrentTabHidden();
        }
    }


    private void showFragment(FragmentTransaction fragmentTransaction, Fragment fragment) {
        if (fragmentTransaction == null || fragment == null) {
            return;
        }
        // Fragments are tagged with their class simple name, so there is at most one tagged
        // fragment per class, and restored fragments are found by the same tag.
        String tag = fragment.getClass().getSimpleName();
        Fragment f = fragmentManager.findFragmentByTag(tag);
        // A fragment already added, or any fragment already holding this tag, is only shown;
        // otherwise it is added to R.id.home_content under the tag.
        if (fragment.isAdded() || f != null) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.home_content, fragment, tag);
        }
    }

    /**
     * Null-safe, so switchTab can pass tabs that were never created.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction, Fragment fragment) {
        if (fragmentTransaction == null || fragment == null) {
            return;
        }
        fragmentTransaction.hide(fragment);
    }


    /**
     * Opens LoginActivity and finishes this activity, so returning from login does not reach this
     * instance.
     */
    private void goToLogin(Context context, boolean isAutoLogin) {
        Intent loginActivity = new Intent(HomeActivity.this, LoginActivity.class);
        startActivity(loginActivity);
        finish();
    }

    /**
     * Resets all tab icons to their normal drawables.
     */
    public void updateTabUi(String tab) {
        resetTabIcons();
    }

    private void resetTabIcons() {
        ivHome.setImageResource(R.drawable.sl_tab_home_normal);
        ivRank.setImageResource(R.drawable.sl_tab_rank_normal);
        ivFind.setImageResource(R.drawable.sl_tab_find_normal);
        ivMe.setImageResource(R.drawable.sl_tab_me_normal);
    }

    private void checkGameVersion() {
        // The stored version defaults to 0, and only the first game in the config list is
        // compared.
        int lastGameVersion = PrefsUtils.getInt2("game_version", 0);
        List<Game> gameList = ConfigManager.getInstance().getGameList();
        if (!FragmentUtil.isEmptyList(gameList)) {
            Game game = gameList.get(0);
            int newGameVersion = game.getGameVersion();
            // Example: stored version 3 and a shown game at version 4 sets the "show_game_event"
            // flag and stores 4; a hidden game or a version of 3 or less changes nothing.
            if (newGameVersion > lastGameVersion && game.isShow()) {
                PrefsUtils.putBoolean3("show_game_event", true);
                PrefsUtils.putInt2("game_version", newGameVersion);
            }
        }
    }

    private void loadCityList() {
        ApiClient.get("http://img.streamapp.example/static/GetCity.txt", new StringResponseCallback(false) {
            @Override
            public void onSuccess(String response) {

                // The JSON response is parsed as an array of CityInfo, and the cities are saved to
                // the chat database only when the list is not empty.
                List<CityInfo> cityList = JsonUtils.fromJsonList(response, CityInfo[].class);

                if (cityList.size() > 0) {
                    ChatDatabase.getInstance(HomeActivity.this).saveCities(cityList);
                }
            }
        });
    }

    /**
     * Used as the dismiss listener of the block dialog: dismissing it ends the app process.
     */
    private static void dismissBlockDialog(DialogInterface dialog) {
        AppUtils.killProcess();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current tab is saved so onRestoreInstanceState can show it again.
        outState.putString("currentTab", currentTab);
        initPending = true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentTab = savedInstanceState.getString("currentTab");
        // Fragment fields are rebuilt from the manager using the class simple name tags set in
        // showFragment.
        homeFragment = (HomeFragment) findFragmentByTag(HomeFragment.class.getSimpleName());
        discoverFragment = (DiscoveryFragment) findFragmentByTag(DiscoveryFragment.class.getSimpleName());
        rankFragment = (WebFragment) findFragmentByTag(WebFragment.class.getSimpleName());
        meFragment = (MeFragment) findFragmentByTag(MeFragment.class.getSimpleName());
        // Without a restored home fragment the full setup runs again; otherwise the saved tab is
        // shown again through switchTab.
        if (homeFragment == null) {
            initPending = true;
            initAfterLogin();
        } else {
            switchTab(currentTab);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void requestPhonePermissions() {
        PermissionBuilder.with(this)
                .permissions(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_MEDIA_IMAGES)
                .request(new PermissionListener() {
                    @Override
                    public void onGranted(List<String> permissions, boolean isAll) {
                        // Once permissions are granted, device info and a hashed device id are
                        // passed to AppsFlyer.
                        AppsFlyerLib.getInstance().setImeiData(DeviceUtils.buildDeviceInfo(HomeActivity.this));
                        AppsFlyerLib.getInstance().setAndroidIdData(DeviceUtils.getHashedDeviceId(HomeActivity.this));
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean isAllNeverAsk) {
                        // On denial an explanation dialog with request code 16061 is shown.
                        PermissionUtils.showPermissionDialog(HomeActivity.this,
                                R.string.home_explanation,
                                R.string.setting,
                                R.string.cancel,
                                null,
                                16061
                        );
                    }
                });
    }

    private void loadRoomMessages() {
        // Room messages are requested only when AppHolder has an area set.
        if (AppHolder.getInstance().hasArea()) {
            HttpRequest request = new HttpRequest();
            request.setUrl("http://msg.roomapp.example/Room/GetRoomMessage.aspx");
            request.put("appcode", "com.shejiao.liveup");
            request.putInt("appversion", 351);

            RequestHelper.getWithCommonParams(request, new ResponseCallback<List<MbMessageInfo>>() {
                @Override
                public void onResponse(int code, List<MbMessageInfo> result) {
                    // On code 100 with a non-null list, the shared message list is replaced in
                    // place, not appended to.
                    if (100 == code && result != null) {
                        AppHolder.getInstance().messageList.clear();
                        AppHolder.getInstance().messageList.addAll(result);
                    }
                }
            });
        }
    }

    private void showVipExpiredDialog() {
        VIPExpired vipExpired = AppHolder.getInstance().getVipExpired();
        // Nothing is shown without VIP expiry data or when that data does not ask for a notice.
        if (vipExpired == null || !vipExpired.isNotify()) return;

        // If the previous dialog is still showing, no second one is created.
        if (vipExpiredDialog != null) {
            if (vipExpiredDialog.getDialog() != null) {
                if (vipExpiredDialog.getDialog().isShowing()) return;
            }
        }

        vipExpiredDialog = new VIPExpiredDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("vip_level", vipExpired.getLevel());
        bundle.putInt("vip_day", vipExpired.getDay());
        vipExpiredDialog.setArguments(bundle);
        vipExpiredDialog.show(getSupportFragmentManager(), VIPExpiredDialogFragment.class.getSimpleName());
        // The expiry data is cleared after showing, so each notice appears at most once.
        AppHolder.getInstance().setVipExpired(null);
    }

    private void loadAd(long nowTime) {
        HttpRequest request = new HttpRequest("http://web.streamapp.example/Living/GetAD.aspx");
        request.putInt("type", 3);

        RequestHelper.getWithCommonParams(request, new ResponseCallback<List<AdInfo>>() {
            @Override
            public void onResponse(int code, List<AdInfo> result) {
                // The timestamp is saved only when an ad comes back with code 100, so a failed
                // request is tried again on the next onCreate; only the first ad in the list is
                // shown.
                if (code == 100 && result.size() > 0) {
                    PrefsUtils.putLong2("jack_pot" + UserManager.getInstance().getUserId(), nowTime);
                    AdDialogFragment.newInstance(result.get(0)).showOnce(getSupportFragmentManager());
                }
            }
        });
    }

}
