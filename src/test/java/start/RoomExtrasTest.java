package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.RoomJobsTest.idle;
import static start.RoomJobsTest.texts;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.PreviewPhotoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** The room's extras (games, ...), met as Kai watching Luna's room, entered as RoomJobsTest enters it. */
@RunWith(RobolectricTestRunner.class)
public class RoomExtrasTest {
    private Backend backend;
    private Activity room;

    @Before
    public void start() throws Exception {
        RoomJobsTest.fresh(app.chat.ChatDatabase.class, "instance");
        backend = Backend.start();
        room = RoomJobsTest.enter();
    }

    @After
    public void stop() throws Exception {
        RoomJobsTest.stop(backend, room);
    }

    /** One start per class (see RoomJobsTest): the jobs run in turn. */
    @Test
    public void gamesAndExtras() throws Exception {
        // Luna's room plays game 1: its page loads, then the game starts; the bridge ends the loading and the game.
        WebView web = room.findViewById(R.id.web_game);
        ShadowWebView page = shadowOf(web);
        assertEquals(View.VISIBLE, room.findViewById(R.id.iv_game_close).getVisibility());
        page.getWebViewClient().onPageFinished(web, "http://game.example/1/index.html");
        assertEquals("javascript:start_game(0, 1);", page.getLastLoadedUrl());
        Object bridge = page.getJavascriptInterface("sgame_inside");
        js(bridge, "onChangeSuc");
        idle();
        assertEquals(View.GONE, ((View) room.findViewById(R.id.iv_waiting).getParent()).getVisibility());
        js(bridge, "onCloseGame", 0);
        idle();
        assertEquals(View.GONE, web.getVisibility());

        // Lucky box: Luna's room shows its keys and jackpot pool; a gift (a 1-coin rose) fills the pool.
        View box = room.findViewById(R.id.lucky_box);
        assertEquals("X1|1000|", texts(box));
        room.findViewById(R.id.iv_gift_button).performClick();
        idle();
        room.findViewById(R.id.gift_send).performClick();
        idle();
        assertEquals("X1|1001|", texts(box));

        // Fireworks: Kai fires one (gift 107, 100 coins) from the Luxury tab; the room's messages announce it.
        View panel = room.getWindow().getDecorView();
        View tab = RoomJobsTest.find(panel, "Luxury");
        while (!tab.isClickable()) tab = (View) tab.getParent();
        tab.performClick();
        idle();
        TextView coins = room.findViewById(R.id.bill_count);
        long left = Long.parseLong(coins.getText().toString());
        View firework = RoomJobsTest.find(panel, "Firework");
        while (!(firework.getParent() instanceof RecyclerView)) firework = (View) firework.getParent();
        firework.performClick();
        room.findViewById(R.id.gift_send).performClick();
        idle();
        assertEquals(String.valueOf(left - 100), coins.getText().toString());
        String list = texts(room.findViewById(R.id.recycler_message));
        assertTrue(list, list.contains("Firework"));

        // Luna's private photo scrolls by; a tap offers it at the configured price, then opens its preview.
        room.findViewById(R.id.tv_content).performClick();
        idle();
        View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(offer), texts(offer).contains("costs 20 coins"));
        offer.findViewById(R.id.tv_depends).performClick();
        idle();
        Intent preview = shadowOf(room).getNextStartedActivity();
        assertEquals(PreviewPhotoActivity.class.getName(), preview.getComponent().getClassName());

        // Luna, on another phone in her room, invites Kai to her clan; the app's next socket call brings it.
        sock("luna", "login", "10001", "anchor1", 1);
        sock("luna", "startServer");
        sock("luna", "enterRoom", 501, 0);
        sock("luna", "inviteUpPhone", 10002, 1, 0, "key");
        BaseSocket.getInstance().getToken();
        idle();
        View invite = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(invite), texts(invite).contains("Luna invites you to join his/her clan and integrate your room"));
        // The Member tab, shown first, reads the notes for members.
        assertTrue(((TextView) invite.findViewById(R.id.tv_member_desc)).getText().toString().contains("Notes for Members"));
        invite.findViewById(R.id.iv_ignore).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("You have rejected this invitation", ShadowToast.getTextOfLatestToast());

        // Jackpot: the first back press shows the jackpot notice (not leaving yet); a tap closes it.
        room.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        idle();
        View jackpot = ShadowDialog.getLatestDialog().findViewById(R.id.iv_jack_pot);
        assertEquals(R.drawable.jackpot_alert, shadowOf(jackpot.getBackground()).getCreatedFromResId());
        assertFalse(room.isFinishing());
        jackpot.performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The room's free watching time (120 s) runs out: the jackpot prompt offers leaving, which closes the room.
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_free_time).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reset).performClick();
        idle();
        assertTrue(room.isFinishing());
    }

    /** A call the game page makes on the app's JS bridge. */
    private static void js(Object bridge, String name, Object... args) throws Exception {
        for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
            if (!m.getName().equals(name)) continue;
            m.setAccessible(true);
            m.invoke(bridge, args);
        }
    }

    /** A call of another client of the room socket (session sid), as ShadowBaseSocket makes it. */
    private static void sock(String sid, String method, Object... args) throws Exception {
        com.google.gson.JsonObject req = new com.google.gson.JsonObject();
        req.addProperty("sid", sid);
        req.add("args", new com.google.gson.Gson().toJsonTree(args));
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                System.getProperty("app.server") + "/sock/" + method).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(req.toString().getBytes("UTF-8"));
        c.getInputStream().readAllBytes();
    }
}
