/*
 * Drives the app's start and sign-in flows under Robolectric against a Backend that is started
 * anew for each test. Each test begins at the splash screen through launch, which reports the last
 * screen reached. It then clicks through views and checks the next started activity, toasts,
 * dialogs and the signed-in user in UserManager. settle pumps the main looper while also waiting
 * in real time, so replies from the backend reach the screens, and accountForm opens the account
 * login form. Static state held by the app and its libraries is wiped by reflection before and
 * after every test, so listeners and the database from one test don't carry into the next.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.app.Activity;
import android.app.Dialog;
import android.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.chat.ChatDatabase;
import app.crypto.Encryptor2;
import app.fragment.AdDialogFragment;
import app.fragment.LoginFragment2;
import app.fragment.OfficialInfoDialog;
import app.manager.LoginManager2;
import app.manager.UserManager;
import app.util3.PrefsUtils;

import backend.Backend;

import com.google.gson.JsonObject;

import com.shejiao.liveup.R;
import com.snapchat.kit.sdk.SnapLogin;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.LoginActivity;
import com.zalveren.miaolive.ui.activity.Login9158Activity;
import com.zalveren.miaolive.ui.activity.PhoneActivity;
import com.zalveren.miaolive.ui.activity.SelectGloalRoamingActivity;
import com.zalveren.miaolive.ui.activity.SettingActivity;
import com.zalveren.miaolive.ui.activity.SplashActivity;
import com.zalveren.miaolive.ui.activity.TwitterLoginActivity;
import com.zalveren.miaolive.ui.view.LoginEditView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The start and sign-in jobs, each from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Started in setUp and stopped in tearDown. One test edits its users map by reflection, and
     * another calls block on it.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Clearing runs before the server starts, so nothing left registered by an earlier test
        // can receive this test's first events.
        forgetEarlierRuns();
        backend = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        // Teardown order: AppStart is closed first, then the server is stopped, then the
        // app.server property is cleared. This class never sets app.server itself, so clearing it
        // keeps whatever set it during the test from leaking onward.
        AppStart.close();
        backend.stop();
        System.clearProperty("app.server");
        // Runs again afterwards so screens built by this test don't stay subscribed or held for
        // the next one.
        forgetEarlierRuns();
    }

    /** A test's screens are never destroyed here: they stop listening, and its database is let go. */
    private static void forgetEarlierRuns() throws Exception {
        // Nulls ChatDatabase's static instance field so the database object from an earlier test
        // is no longer held.
        Field db = ChatDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        // Drops the login listener on the object that attach(null) returns, so no earlier screen
        // receives login results.
        LoginManager2.attach(null).setLoginListener(null);
        // SnapLogin's static LISTENERS field is read as a List and emptied in place.
        Field snap = SnapLogin.class.getDeclaredField("LISTENERS");
        snap.setAccessible(true);
        ((List<?>) snap.get(null)).clear();
        // typesBySubscriber is EventBus's map keyed by registered subscriber. Its keys are copied
        // into a new list first because unregister changes that map while the loop runs.
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object s : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            // Only activities and fragments are unregistered; any other subscriber stays
            // registered.
            if (s instanceof Activity || s instanceof Fragment) {
                EventBus.getDefault().unregister(s);
            }
        }
    }

    /**
     * A sticky connectivity broadcast is sent first, so a receiver that registers later during
     * start still gets the current network state. The start then runs from SplashActivity and
     * returns the class name of the last screen in AppStart.run's list; on an empty list, get
     * would throw.
     */
    static String launch() throws InterruptedException {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        List<String> screens = AppStart.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        return screens.get(screens.size() - 1);
    }

    /**
     * Fresh install: start ends on Home as a guest, with a dialog showing that holds
     * tv_stream_affair_msg. A second launch must keep the same guest id rather than make a new
     * one.
     */
    @Test
    public void firstStartIsAWelcomedGuestAndNextStartLogsItInAgain() throws Exception {
        assertEquals(HomeActivity.class.getName(), launch());
        assertTrue(UserManager.getInstance().isTourist());
        long guest = UserManager.getInstance().getUserId();
        assertTrue(ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && d.findViewById(R.id.tv_stream_affair_msg) != null));
        assertEquals(HomeActivity.class.getName(), launch());
        assertEquals(guest, UserManager.getInstance().getUserId());
    }

    /**
     * A saved login row plus a recent login_time takes start straight to Home as user 10003.
     * Moving login_time back 8 × 86,400,000 ms, which is eight days, sends start to LoginActivity.
     * A saved row with a different stored password does the same, and after that refusal
     * getLastLogin returns null.
     */
    @Test
    public void savedAccountLogsInUnlessExpiredOrRefused() throws Exception {
        ChatDatabase db = ChatDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The password is encrypted with Encryptor2 and stored as Base64 without line wraps, which
        // is the form saved in the row.
        byte[] secret = Encryptor2.getInstance().encrypt("PASSWORD_KEY_PLACEHOLDER_32BYTES".getBytes(), "secret");
        db.saveLogin("mia", Base64.encodeToString(secret, Base64.NO_WRAP), 10003, 1, System.currentTimeMillis());
        // tourist_first_install is set false here and in most tests below. Those tests expect a
        // login step, not the guest start of the first test.
        PrefsUtils.putBoolean("tourist_first_install", false);
        PrefsUtils.putLong("login_time", System.currentTimeMillis());
        assertEquals(HomeActivity.class.getName(), launch());
        assertEquals(10003, UserManager.getInstance().getUserId());
        PrefsUtils.putLong("login_time", System.currentTimeMillis() - 8 * 86400000L);
        assertEquals(LoginActivity.class.getName(), launch());
        db.saveLogin("mia", "d3Jvbmc=", 10003, 0, System.currentTimeMillis());
        assertEquals(LoginActivity.class.getName(), launch());
        assertNull(db.getLastLogin());
    }

    @Test
    public void logoutInSettingsEndsAutoLogin() throws Exception {
        launch();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.logout).performClick();
        // Idling lets the logout click's confirm dialog show before it is fetched as the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming logout must start LoginActivity and leave no saved login for the next start.
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertNull(ChatDatabase.getInstance(settings).getLastLogin());
        // Home opened again with nobody signed in goes to login, with no ad over it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The new Home screen needs the looper to run before it can be seen finishing.
        settle();
        assertTrue(home.isFinishing());
        assertTrue(home.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof AdDialogFragment));
        assertEquals(LoginActivity.class.getName(), launch());
    }

    /**
     * A wrong password gives a toast and starts nothing. The right one starts Home as 10003, and
     * afterwards the name field's icon offers that account for reuse.
     */
    @Test
    public void accountLoginShowsTheServersTipThenLogsInAndOffersTheAccountAgain() throws Exception {
        PrefsUtils.putBoolean("tourist_first_install", false);
        assertEquals(LoginActivity.class.getName(), launch());
        LoginActivity login = (LoginActivity) AppHolder.getInstance().getCurrentActivity();
        LoginFragment2 form = accountForm(login);
        form.getView().<LoginEditView>findViewById(R.id.login_user_name).editText.setText("13800000003");
        form.getView().<LoginEditView>findViewById(R.id.login_user_password).editText.setText("nope");
        form.getView().findViewById(R.id.login_bt).performClick();
        settle();
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes what it returns, so null means nothing was started after
        // the wrong password.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        form.getView().<LoginEditView>findViewById(R.id.login_user_password).editText.setText("secret");
        form.getView().findViewById(R.id.login_bt).performClick();
        settle();
        assertEquals(HomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(10003, UserManager.getInstance().getUserId());

        // A second accountForm call on the same activity returns the newest LoginFragment2 it
        // holds.
        LoginFragment2 again = accountForm(login);
        LoginEditView name = again.getView().findViewById(R.id.login_user_name);
        // The name is emptied so that filling it from the popup row is what the last assertion
        // sees.
        name.editText.setText("");
        name.iconView.performClick();
        // The popup's content view holds a ViewGroup of account rows as its first child, and row 0
        // is the account just used.
        ViewGroup rows = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        rows.getChildAt(0).performClick();
        assertEquals("13800000003", name.editText.getText().toString());
    }

    /**
     * The sign-in account comes from a system property in id:name form. The test expects nickname
     * Ann and login type 6 after the click.
     */
    @Test
    public void facebookSignInRegistersThroughTheServerAndGoesHome() throws Exception {
        PrefsUtils.putBoolean("tourist_first_install", false);
        assertEquals(LoginActivity.class.getName(), launch());
        LoginActivity login = (LoginActivity) AppHolder.getInstance().getCurrentActivity();
        System.setProperty("app.signin.account", "fb123:Ann");
        try {
            login.findViewById(R.id.ll_facebook).performClick();
            settle();
        } finally {
            // Cleared in finally so a failed click can't leave the account set for later tests.
            System.clearProperty("app.signin.account");
        }
        assertEquals(HomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(6, UserManager.getInstance().copyUser().getLoginType());
        assertEquals("Ann", UserManager.getInstance().copyUser().getNickname());
    }

    /**
     * The active network is saved, then removed, so start stops at SplashActivity with the
     * network_error alert. Restoring the network and sending a plain, non-sticky
     * CONNECTIVITY_ACTION lets the splash go on to Home.
     */
    @Test
    public void withoutNetworkTheSplashWarnsAndGoesOnWhenItComesBack() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo up = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(SplashActivity.class.getName(), launch());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_error), shadowOf((AlertDialog) ShadowDialog.getLatestDialog())
                .getMessage().toString());
        shadowOf(cm).setActiveNetworkInfo(up);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals(HomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBlockedAccountSeesTheLetterWithItsAppealId() throws Exception {
        // frozenUntil is written straight into the backend's stored record for user 10003, so the
        // next login of that account meets the block.
        Field users = Backend.class.getDeclaredField("users");
        users.setAccessible(true);
        ((Map<Long, JsonObject>) users.get(backend)).get(10003L).addProperty("frozenUntil", 2000000000);
        // An app with the package name com.tencent.mm is installed in the shadow package manager
        // before the login.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        PrefsUtils.putBoolean("tourist_first_install", false);
        assertEquals(LoginActivity.class.getName(), launch());
        LoginFragment2 form = accountForm((LoginActivity) AppHolder.getInstance().getCurrentActivity());
        form.getView().<LoginEditView>findViewById(R.id.login_user_name).editText.setText("10003");
        form.getView().<LoginEditView>findViewById(R.id.login_user_password).editText.setText("secret");
        form.getView().findViewById(R.id.login_bt).performClick();
        settle();
        // The letter is expected as the form's first child fragment, and it must name the
        // frozenUntil value while nothing is started.
        OfficialInfoDialog letter = (OfficialInfoDialog) form.getChildFragmentManager().getFragments().get(0);
        String content = letter.getView().<TextView>findViewById(R.id.bl_content).getText().toString();
        assertTrue(content.contains("2000000000"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The appeal button copies the support WeChat ID that the letter names.
        letter.getView().findViewById(R.id.bl_appeal).performClick();
        // The clipboard's first item must start with support_ and appear in the letter's text.
        String copied = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.startsWith("support_") && content.contains(copied));
    }

    @Test
    public void phoneSignUpRefusesATakenNumberThenCreatesTheAccountAndLogsIn() throws Exception {
        PrefsUtils.putBoolean("tourist_first_install", false);
        assertEquals(LoginActivity.class.getName(), launch());
        accountForm((LoginActivity) AppHolder.getInstance().getCurrentActivity()).getView().findViewById(R.id.register_bt).performClick();
        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The taken number should raise the toast; the second number is the one the later code,
        // password and nickname steps sign up.
        for (String number : new String[] {"13800000003", "13900000009"}) {
            phone.<LoginEditView>findViewById(R.id.phone_edit_view).editText.setText(number);
            Thread.sleep(600); // past the double-tap guard
            phone.findViewById(R.id.next).performClick();
            settle();
        }
        // showedToast searches every toast shown, not only the latest, since later toasts may
        // follow.
        assertTrue(ShadowToast.showedToast("This number is already registered"));
        ((EditText) phone.findViewById(R.id.sms_code)).setText("1234");
        ((EditText) phone.findViewById(R.id.new_password)).setText("pw1234");
        phone.findViewById(R.id.next).performClick();
        settle();
        ((EditText) phone.findViewById(R.id.nick)).setText("Neo");
        phone.findViewById(R.id.done).performClick();
        settle();
        // Done leads to Home with the nickname just entered.
        assertEquals(HomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Neo", UserManager.getInstance().copyUser().getNickname());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeAndThenLogsIn() throws Exception {
        PrefsUtils.putBoolean("tourist_first_install", false);
        assertEquals(LoginActivity.class.getName(), launch());
        LoginFragment2 form = accountForm((LoginActivity) AppHolder.getInstance().getCurrentActivity());
        form.getView().findViewById(R.id.login_forgot).performClick();
        // The forgot link starts PhoneActivity, which is built from the Intent it started.
        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class, nextStarted()).setup().get();
        phone.<LoginEditView>findViewById(R.id.phone_edit_view).editText.setText("13800000003");
        Thread.sleep(600);
        phone.findViewById(R.id.next).performClick();
        settle();
        ((EditText) phone.findViewById(R.id.sms_code)).setText("1234");
        ((EditText) phone.findViewById(R.id.new_password)).setText("fresh1");
        phone.findViewById(R.id.next).performClick();
        settle();
        // After the reset the phone screen finishes and shows a toast. The earlier form is then
        // reused with the new password fresh1.
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.isFinishing());
        form.getView().<LoginEditView>findViewById(R.id.login_user_name).editText.setText("13800000003");
        form.getView().<LoginEditView>findViewById(R.id.login_user_password).editText.setText("fresh1");
        form.getView().findViewById(R.id.login_bt).performClick();
        settle();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theCountryPickerSetsThePhoneStepsAreaCode() throws Exception {
        PrefsUtils.putBoolean("tourist_first_install", false);
        assertEquals(LoginActivity.class.getName(), launch());
        accountForm((LoginActivity) AppHolder.getInstance().getCurrentActivity()).getView().findViewById(R.id.register_bt).performClick();
        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class, nextStarted()).setup().get();
        LoginEditView number = phone.findViewById(R.id.phone_edit_view);
        number.countryView.performClick();
        // The Intent from the countryView tap is kept so receiveResult can match the result to
        // that request.
        Intent pick = nextStarted();
        SelectGloalRoamingActivity roam = Robolectric.buildActivity(SelectGloalRoamingActivity.class, pick).setup().get();
        ((RecyclerView) roam.findViewById(R.id.roam_list)).getChildAt(4).performClick(); // United Kingdom+44+GB
        // Hands the picker's result code and Intent back to the phone screen as if the picker had
        // returned.
        shadowOf(phone).receiveResult(pick, shadowOf(roam).getResultCode(), shadowOf(roam).getResultIntent());
        number.editText.setText("7700900123");
        Thread.sleep(600);
        phone.findViewById(R.id.next).performClick();
        settle();
        // The tip joins the chosen area code and the number, e.g. +44 and 7700900123 give "+44
        // 7700900123".
        assertEquals("+44 7700900123", phone.<TextView>findViewById(R.id.phone_tip).getText().toString());
    }

    @Test
    public void googleTwitterAndSnapSignInRegisterThroughTheServerAndGoHome() throws Exception {
        PrefsUtils.putBoolean("tourist_first_install", false);
        assertEquals(LoginActivity.class.getName(), launch());
        LoginActivity login = (LoginActivity) AppHolder.getInstance().getCurrentActivity();
        // Each pair is a button id and the login type expected after it. The number also builds
        // the account property, e.g. 7 gives id7:Nick7 and the nickname Nick7.
        for (int[] way : new int[][] {{R.id.ll_google, 8}, {R.id.ll_twitter, 7}, {R.id.ll_snap, 10}}) {
            System.setProperty("app.signin.account", "id" + way[1] + ":Nick" + way[1]);
            try {
                // Each click waits 600 ms first, as the phone steps do, since the three clicks
                // come quickly in turn.
                Thread.sleep(600);
                login.findViewById(way[0]).performClick();
                if (way[1] == 8) { // Google answers through its sign-in screen
                    // RESULT_OK with an empty Intent is fed back for the started screen before
                    // settling.
                    shadowOf(login).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent());
                }
                settle();
            } finally {
                System.clearProperty("app.signin.account");
            }
            // Each round checks Home, the login type and the nickname before the next button is
            // tried.
            assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertEquals(way[1], UserManager.getInstance().copyUser().getLoginType());
            assertEquals("Nick" + way[1], UserManager.getInstance().copyUser().getNickname());
        }
    }

    /**
     * A guest who signs in from the dialog stays on Home. The Twitter screen finishes, the dialog
     * closes, the user is no longer a guest and nothing new is started.
     */
    @Test
    public void aGuestSignsInFromTheLoginDialogAndStaysHome() throws Exception {
        assertEquals(HomeActivity.class.getName(), launch());
        HomeActivity home = (HomeActivity) AppHolder.getInstance().getCurrentActivity();
        home.findViewById(R.id.rl_bottom_me).performClick();
        settle();
        home.findViewById(R.id.me_guest_login).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sdv_dialog_login_twitter).performClick();
        // The property is set after the dialog click but before the Twitter screen is built, so it
        // is in place when that screen is set up.
        System.setProperty("app.signin.account", "tw9:Tess");
        try {
            TwitterLoginActivity twitter = Robolectric.buildActivity(TwitterLoginActivity.class, nextStarted()).setup().get();
            settle();
            assertTrue(twitter.isFinishing());
        } finally {
            System.clearProperty("app.signin.account");
        }
        assertFalse(dialog.isShowing());
        assertFalse(UserManager.getInstance().isTourist());
        assertEquals("Tess", UserManager.getInstance().copyUser().getNickname());
        assertNull(nextStarted());
    }

    @Test
    public void aGuestLogsInByPhoneFromTheLoginDialog() throws Exception {
        assertEquals(HomeActivity.class.getName(), launch());
        HomeActivity home = (HomeActivity) AppHolder.getInstance().getCurrentActivity();
        home.findViewById(R.id.rl_bottom_me).performClick();
        settle();
        home.findViewById(R.id.me_guest_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sdv_dialog_login_phone).performClick();
        Login9158Activity login = Robolectric.buildActivity(Login9158Activity.class, nextStarted()).setup().get();
        login.<LoginEditView>findViewById(R.id.login_user_name).editText.setText("13800000003");
        login.findViewById(R.id.login_bt).performClick();
        // Checked right after the click with no settle: a name without a password gives the
        // input_pwd toast.
        assertEquals(login.getString(R.string.input_pwd), ShadowToast.getTextOfLatestToast());
        login.<LoginEditView>findViewById(R.id.login_user_password).editText.setText("secret");
        login.findViewById(R.id.login_bt).performClick();
        settle();
        // With the password the phone screen finishes and the user becomes 10003.
        assertTrue(login.isFinishing());
        assertEquals(10003, UserManager.getInstance().getUserId());
    }

    @Test
    public void aBlockOverTheSocketLogsOutFromHome() throws Exception {
        assertEquals(HomeActivity.class.getName(), launch());
        HomeActivity home = (HomeActivity) AppHolder.getInstance().getCurrentActivity();
        // The block targets whoever is signed in after launch, here the guest.
        backend.block(UserManager.getInstance().getUserId(), 2000000000);
        BaseSocket.getInstance().getToken(); // the socket's next exchange brings the notice
        settle();
        // Among all dialogs shown, one showing AlertDialog must carry the block_user message.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && d.isShowing()
                && home.getString(R.string.block_user).equals(shadowOf((AlertDialog) d).getMessage().toString())));
        // The block also starts LoginActivity, finishes Home and clears the saved login.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertNull(ChatDatabase.getInstance(home).getLastLogin());
    }

    /**
     * Returns and removes the oldest Intent the application started that is not yet read, or null
     * if there is none.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * showLoginMenu is followed by idling so the fragment transaction runs. reduce keeps the last
     * LoginFragment2 in the manager's list, and get throws if there is none.
     */
    private static LoginFragment2 accountForm(LoginActivity login) {
        login.showLoginMenu();
        shadowOf(Looper.getMainLooper()).idle();
        return (LoginFragment2) login.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LoginFragment2).reduce((a, b) -> b).get();
    }

    /**
     * 100 rounds of 20 ms real sleep and 100 ms of looper time give about 2 s of wall time and 10
     * s of main-looper time per call. Sleeping gives other threads time to post replies, and
     * idleFor runs whatever falls due on the main looper.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }
}
