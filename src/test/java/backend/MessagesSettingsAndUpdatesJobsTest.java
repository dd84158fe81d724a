/*
 * Starts the app from the splash screen with a saved login against the backend, then checks system
 * messages, settings with feedback and logout, room admin management, app and game bundle updates,
 * notifications, and the phone, network and red packet receivers. login follows started activities
 * to home and can confirm the update dialog on the way. idle drains the main looper in steps, open
 * builds and settles an activity, and shows searches the view tree for text. After each action the
 * backend's users, db and api state are read directly to confirm the server saw the change.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.chat.ChatDatabase;
import app.crypto.Encryptor2;
import app.fragment.RedPacketSplitFragment;
import app.manager.GameConfigCache;
import app.manager.UserManager;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Action;
import com.zalveren.miaolive.model.Push;
import com.zalveren.miaolive.notify.MyFirebaseInstanceIDService;
import com.zalveren.miaolive.notify.NetworkReceiver;
import com.zalveren.miaolive.notify.PhoneReceiver;
import com.zalveren.miaolive.notify.RedPackageReceiver;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.LiveRoomManagerActivity;
import com.zalveren.miaolive.ui.activity.LoginActivity;
import com.zalveren.miaolive.ui.activity.MessageActivity;
import com.zalveren.miaolive.ui.activity.OpinionActivity;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.SettingActivity;
import com.zalveren.miaolive.ui.activity.SettingManagerActivity;
import com.zalveren.miaolive.ui.activity.SplashActivity;
import com.zalveren.miaolive.ui.receiver.AlarmReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Messages, settings, room management, update, notifications and receivers, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MessagesSettingsAndUpdatesJobsTest {
    private Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Action codes posted on the EventBus, collected only while the receiver test is registered.
     */
    private final List<Integer> actions = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        backend = Backend.start();
        // Sticky, so receivers registered later in the test still get this connectivity change.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @After
    public void stopServer() {
        // The database outlives the test: leave no saved login behind for the tests after it.
        ChatDatabase.getInstance(app).deleteLogin(10001);
        ChatDatabase.getInstance(app).deleteLogin(10003);
        backend.stop();
        System.clearProperty("app.server");
    }

    /** Starts the app from its launcher with the user's saved login and follows its screens to home. */
    private Activity login(long idx, String pwd, boolean confirmDialogs) throws Exception {
        byte[] secret = Encryptor2.getInstance().encrypt("PASSWORD_KEY_PLACEHOLDER_32BYTES".getBytes(), pwd);
        // Base64 flag 2 is NO_WRAP; the idx is also used as the account name.
        ChatDatabase.getInstance(app).saveLogin("" + idx, Base64.encodeToString(secret, 2), idx, 0, System.currentTimeMillis());
        Intent next = new Intent(app, SplashActivity.class);
        Activity shown = null;
        for (int i = 0; i < 300 && !(shown instanceof HomeActivity); i++) {
            if (next != null && next.getComponent() != null) {
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            idle();
            if (confirmDialogs && shown instanceof FragmentActivity) {
                // Only a dialog that is actually on screen is confirmed, since the fragment can
                // exist without a showing dialog.
                DialogFragment update = (DialogFragment) ((FragmentActivity) shown).getSupportFragmentManager().findFragmentByTag("UpdateDialog");
                if (update != null && update.getDialog() != null && update.getDialog().isShowing()) {
                    ((AlertDialog) update.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                }
            }
            next = shadowOf(app).getNextStartedActivity();
        }
        // Fails at once if 300 rounds never reach home.
        assertTrue(shown instanceof HomeActivity);
        return shown;
    }

    private static void idle() throws InterruptedException {
        // Five rounds of a 20 ms sleep and a 100 ms main-looper advance, about half a simulated
        // second.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static <T extends Activity> T open(Class<T> type) throws InterruptedException {
        // setup runs the activity to resumed; the idle lets its first requests answer.
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    private static boolean shows(View view, String text) {
        // Depth first: true as soon as any TextView under the view contains the text.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void systemMessagesFromTheServerShowInMessages() throws Exception {
        // Sent before the user logs in; after login the message list must still show it, next to
        // the welcome message.
        backend.socket.message(10003, 0, "Kai followed you");
        login(10003, "secret", false);
        MessageActivity messages = open(MessageActivity.class);
        assertTrue(shows(messages.getWindow().getDecorView(), "Kai followed you"));
        assertTrue(shows(messages.getWindow().getDecorView(), "Welcome to LiveUp"));
    }

    @Test
    public void settingsSwitchNotifyFeedbackClearCacheAndLogout() throws Exception {
        login(10003, "secret", false);
        SettingActivity settings = open(SettingActivity.class);
        // A missing notifyLive counts as off, so the click must flip the stored value whatever it
        // was.
        boolean before = backend.users.get(10003L).has("notifyLive") && backend.users.get(10003L).get("notifyLive").getAsBoolean();
        settings.onClick(settings.findViewById(R.id.rl_notify_live));
        idle();
        assertEquals(!before, backend.users.get(10003L).get("notifyLive").getAsBoolean());
        // Clearing the cache only has to show some toast; the about item then asks for the version
        // and reports that none is newer.
        settings.onClick(settings.findViewById(R.id.clear_cache_layout));
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        settings.onClick(settings.findViewById(R.id.about_layout));
        idle();
        assertEquals("Already the latest version", ShadowToast.getTextOfLatestToast());

        settings.onClick(settings.findViewById(R.id.vote_layout));
        assertEquals(OpinionActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        OpinionActivity opinion = open(OpinionActivity.class);
        opinion.findViewById(R.id.opinion_submit).performClick();
        // An empty submit only shows the empty-opinion toast and stores nothing; the next submit
        // is stored as idx and text.
        idle();
        assertEquals(app.getString(R.string.opinion_null), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.api.feedback.isEmpty());
        ((EditText) opinion.findViewById(R.id.opinion_content)).setText("Great app");
        opinion.findViewById(R.id.opinion_submit).performClick();
        idle();
        assertEquals("[10003: Great app]", backend.api.feedback.toString());

        settings.onClick(settings.findViewById(R.id.logout));
        idle();
        DialogFragment confirm = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("LogoutDialogFragment");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming logout starts the login screen, and the last saved login is no longer user
        // 10003.
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ChatDatabase.getInstance(app).getLastLogin() == null || ChatDatabase.getInstance(app).getLastLogin().getIdx() != 10003);
    }

    @Test
    public void roomManagementListsRoomsAndDismissesAnAdmin() throws Exception {
        login(10001, "anchor1", false);
        LiveRoomManagerActivity rooms = open(LiveRoomManagerActivity.class);
        assertTrue(shows(rooms.findViewById(R.id.my_room_layout), "Luna"));
        SettingManagerActivity admins = open(SettingManagerActivity.class);
        assertTrue(shows(admins.findViewById(R.id.recyclerView), "Kai"));
        admins.onManagerLongClick(0, 10002, 501);
        // After the long click, choosing dismiss removes 10002 from user 10001's admins and shows
        // the empty-result layout.
        admins.onContextItemSelected(new RoboMenuItem(R.id.dismiss));
        idle();
        assertFalse(backend.users.get(10001L).getAsJsonArray("admins").contains(new JsonPrimitive(10002)));
        assertEquals(View.VISIBLE, admins.findViewById(R.id.no_result_layout).getVisibility());
    }

    @Test
    public void newerVersionShowsUpdateDialogAndDownloadsTheApk() throws Exception {
        // A server app version of 3.4.0 brings up the update dialog; confirming it during login
        // queues exactly one download of the apk URL.
        backend.db.getAsJsonObject("appVersion").addProperty("version", "3.4.0");
        login(10003, "secret", true);
        DownloadManager dm = app.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals("http://127.0.0.1/app.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
    }

    @Test
    public void gameBundleUpdatesToTheServersVersion() throws Exception {
        // The game bundle's files under the app's data directory are deleted first, so they must
        // be fetched again.
        java.nio.file.Path dir = java.nio.file.Paths.get("/data/data", app.getPackageName(), "livegame");
        for (String f : new String[]{"curVersion.txt", "file_list.json", "wheel.js"}) java.nio.file.Files.deleteIfExists(dir.resolve(f));
        login(10003, "secret", false);
        // Polls up to 40 idle rounds until file_list.json exists, then checks the stored version
        // and a fetched script.
        for (int i = 0; i < 40 && !java.nio.file.Files.exists(dir.resolve("file_list.json")); i++) idle();
        assertEquals("3.3.2", new String(java.nio.file.Files.readAllBytes(dir.resolve("curVersion.txt"))));
        assertEquals("var prizes = [1, 5, 10];\n", new String(java.nio.file.Files.readAllBytes(dir.resolve("wheel.js"))));
        // refresh reloads the game config, whose first room game must be the lucky wheel.
        GameConfigCache.getInstance().refresh();
        idle();
        assertEquals("Lucky wheel", GameConfigCache.getInstance().getRoomGames().get(0).getGameName());
    }

    @Subscribe
    public void onEvent(Action action) {
        actions.add(action.getAction());
    }

    @Test
    public void receiversNotifyPauseReportAndShowRedPacket() throws Exception {
        login(10003, "secret", false);
        // An alarm push for room 501 posts notification 7, the push's id, and its tap intent opens
        // the room screen.
        Push push = new Gson().fromJson("{\"id\":7,\"msgtype\":1,\"roomid\":501,\"serverid\":1,\"useridx\":10001,\"content\":\"Luna is live\"}", Push.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("push", push);
        new AlarmReceiver().onReceive(app, new Intent().putExtra("bundle", bundle));
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(7);
        assertEquals(RoomActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        Bundle message = new Bundle();
        message.putString("gcm.notification.title", "LiveUp");
        message.putString("json", "{\"id\":8,\"msgtype\":1,\"roomid\":502,\"serverid\":1,\"useridx\":10002}");
        // A Firebase message with a json payload for room 502 is posted as notification 1, not
        // under its own id 8, and also opens the room.
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onMessageReceived(new RemoteMessage(message));
        Notification pushed = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals(RoomActivity.class.getName(), shadowOf(pushed.contentIntent).getSavedIntent().getComponent().getClassName());

        EventBus.getDefault().register(this);
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        // Ringing and then idle must post actions 1 and 2 in that order; registering only around
        // these calls keeps other actions out of the list.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        new PhoneReceiver().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        new PhoneReceiver().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        EventBus.getDefault().unregister(this);
        assertEquals("[1, 2]", actions.toString());

        // The active network's extra info is sent to the server and stored as the user's operator.
        shadowOf(app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo()).setExtraInfo("TestNet");
        new NetworkReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals("TestNet", backend.users.get(10003L).get("operator").getAsString());

        SettingActivity settings = open(SettingActivity.class);
        // With the settings screen built last, the red packet receiver shows the split dialog on
        // it.
        new RedPackageReceiver().onReceive(app, new Intent());
        idle();
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("redPacketSplitDialogFragment") instanceof RedPacketSplitFragment);
    }
}
