package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.RoomJobsTest.idle;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import backend.Backend;

import com.shejiao.liveup.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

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
        assertEquals("http://game.example/1/index.html", page.getLastLoadedUrl());
        page.performSuccessfulPageLoadClientCallbacks();
        assertEquals("javascript:start_game(0, 1);", page.getLastLoadedUrl());
        Object bridge = page.getJavascriptInterface("sgame_inside");
        bridge.getClass().getMethod("onChangeSuc").invoke(bridge);
        idle();
        assertEquals(View.GONE, ((View) room.findViewById(R.id.iv_waiting).getParent()).getVisibility());
        bridge.getClass().getMethod("onCloseGame", int.class).invoke(bridge, 0);
        idle();
        assertEquals(View.GONE, web.getVisibility());
        // The room's game list shows the game button; it opens the selector with its game entry.
        room.findViewById(R.id.iv_game).performClick();
        idle();
        View selector = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.VISIBLE, selector.findViewById(R.id.ll_game).getVisibility());
    }
}
