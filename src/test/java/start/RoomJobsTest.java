package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.SplashActivity;
import android.util.Base64;
import app.chat.ChatDatabase;
import app.crypto.Encryptor2;
import app.fragment.SelectChatFragment;
import app.util3.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

/** The live room, entered as a viewer from the home list after the app's own start and login. */
@RunWith(RobolectricTestRunner.class)
public class RoomJobsTest {
    Backend backend;
    Activity room;
    /** The home screen the last {@link #enter()} went through. */
    static Activity home;

    @Before
    public void start() throws Exception {
        // A fresh install: the database singleton must not keep the last test's login.
        fresh(app.chat.ChatDatabase.class, "instance");
        backend = Backend.start();
        room = enter();
    }

    /** Logs in Kai through the app's own start and enters the first live room of the home list. */
    static Activity enter() throws Exception {
        // A saved account (Kai, 200 coins) logs in on its own: a guest's chat is not sent.
        byte[] secret = Encryptor2.getInstance().encrypt("PASSWORD_KEY_PLACEHOLDER_32BYTES".getBytes(), "anchor2");
        ChatDatabase.getInstance(RuntimeEnvironment.getApplication()).saveLogin(
                "kai", Base64.encodeToString(secret, Base64.NO_WRAP), 10002, 1, System.currentTimeMillis());
        PrefsUtils.putBoolean("tourist_first_install", false);
        PrefsUtils.putLong("login_time", System.currentTimeMillis());
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppStart.run(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
        home = AppHolder.getInstance().getCurrentActivity();
        // The splash may wait on requests queued behind a former test's downloads: keep following it.
        for (int i = 0; i < 100 && !(home instanceof HomeActivity); i++) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) next = shadowOf(home).getNextStartedActivity();
            if (next != null) AppStart.run(next);
            home = AppHolder.getInstance().getCurrentActivity();
        }
        home.findViewById(R.id.sd_anchor_cover).performClick();
        List<String> screens = AppStart.run(shadowOf(home).getNextStartedActivity());
        assertTrue(screens.toString(), screens.contains(RoomActivity.class.getName()));
        return AppHolder.getInstance().getCurrentActivity();
    }

    private static void quit(Object o) {
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(o)) org.greenrobot.eventbus.EventBus.getDefault().unregister(o);
    }

    static void fresh(Class<?> type, String field) throws ReflectiveOperationException {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void stop() throws Exception {
        stop(backend, room);
    }

    static void stop(Backend backend, Activity room) throws Exception {
        AppStart.close();
        // Nor does the next test inherit this one's login.
        fresh(app.chat.ChatDatabase.class, "instance");
        backend.stop();
        System.clearProperty("app.server");
        if (room != null) quitRoom(room);
    }

    /** The room leaves the bus, as it would when destroyed. */
    static void quitRoom(Activity room) {
        quit(room);
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) room).getSupportFragmentManager().getFragments()) {
            quit(f);
            f.getChildFragmentManager().getFragments().forEach(RoomJobsTest::quit);
        }
    }

    static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    void send(String text) throws InterruptedException {
        ((EditText) room.findViewById(R.id.edit_input)).setText(text);
        room.findViewById(R.id.bt_send).performClick();
        idle();
    }

    /**
     * One start per test class: a second start in the same JVM meets the first one's singletons.
     * The jobs run in the order a viewer meets them: the room, chat, gifts, leaving.
     */
    @Test
    public void viewerRoomChatGiftsAndLeave() throws Exception {
        String shown = texts(room.getWindow().getDecorView());
        // The live anchor and this viewer are the room's users; the anchor's name heads the room.
        assertTrue(shown, shown.contains("2 viewers|Luna|"));

        // Chat: a message shows in the room's list; a blank one is not sent; "@" opens the picker.
        room.findViewById(R.id.iv_chat).performClick();
        idle();
        send("hello all");
        String list = texts(room.findViewById(R.id.recycler_message));
        assertTrue(list, list.contains("@Luna，hello all"));
        send("   ");
        assertEquals(list, texts(room.findViewById(R.id.recycler_message)));
        ((EditText) room.findViewById(R.id.edit_input)).setText("@");
        idle();
        assertTrue(((FragmentActivity) room).getSupportFragmentManager()
                .findFragmentByTag(SelectChatFragment.class.getSimpleName()) != null);

        // Gifts: the first gift (a rose, 1 coin) is picked when the panel opens; the server's
        // balance comes back after each send.
        room.findViewById(R.id.iv_gift_button).performClick();
        idle();
        TextView coins = room.findViewById(R.id.bill_count);
        room.findViewById(R.id.gift_send).performClick();
        idle();
        long left = Long.parseLong(coins.getText().toString());
        room.findViewById(R.id.gift_send).performClick();
        idle();
        assertEquals(String.valueOf(left - 1), coins.getText().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
        // A newly picked gift starts at 1; each tap steps on: 10, then 66 hearts, more than the coins left.
        View heart = find(room.getWindow().getDecorView(), "Heart");
        while (!(heart.getParent() instanceof RecyclerView)) heart = (View) heart.getParent();
        heart.performClick();
        heart.performClick();
        heart.performClick();
        assertTrue(texts(heart), texts(heart).contains("x66"));
        room.findViewById(R.id.gift_send).performClick();
        idle();
        assertEquals(String.valueOf(left - 1), coins.getText().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Leaving: the first back press offers the jackpot, the next one leaves the room.
        room.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        room.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        idle();
        assertTrue(room.isFinishing());
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
