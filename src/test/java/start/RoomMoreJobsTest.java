package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.RoomJobsTest.idle;
import static start.RoomJobsTest.texts;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.fragment.WatchEndFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** More jobs of the live room, entered as RoomJobsTest enters it (Kai watching Luna). */
@RunWith(RobolectricTestRunner.class)
public class RoomMoreJobsTest {
    private final RoomJobsTest jobs = new RoomJobsTest();

    @Before
    public void start() throws Exception {
        jobs.start();
    }

    @After
    public void stop() throws Exception {
        jobs.stop();
    }

    /** Luna's own client on the room socket: one call with its arguments as JSON. */
    private void luna(String method, String args) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(jobs.backend.url() + "/sock/" + method).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"sid\":\"luna\",\"args\":[" + args + "]}").getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().close();
    }

    @Test
    public void anchorEndingHerLiveShowsTheEndScreen() throws Exception {
        luna("login", "\"10001\",\"anchor1\",0");
        luna("startServer", "");
        luna("enterRoom", "501,0");
        luna("downPhone", "");
        // The viewer's next call on the socket brings the room's news.
        FragmentActivity room = (FragmentActivity) jobs.room;
        room.findViewById(R.id.iv_chat).performClick();
        idle();
        jobs.send("still there?");
        assertTrue(room.getSupportFragmentManager().findFragmentByTag(WatchEndFragment.class.getSimpleName()) != null);
        String shown = texts(room.findViewById(R.id.tv_viewers));
        assertTrue(shown, shown.contains("1|"));
    }

    @Test
    public void barrageAndFullServerMessage() throws Exception {
        Activity room = jobs.room;
        room.findViewById(R.id.iv_chat).performClick();
        idle();
        // A barrage (10 coins) flies over the room and stays in its messages.
        room.findViewById(R.id.iv_barrage).performClick();
        jobs.send("flying words");
        String list = texts(room.findViewById(R.id.recycler_message));
        assertTrue(list, list.contains("flying words"));
        // A full-server message (100 coins) flies in a lane (Robolectric ends a flight at once, so the
        // lanes are watched) but is no chat of this room; then the coins
        // run out.
        StringBuilder flown = new StringBuilder();
        ViewGroup lanes = (ViewGroup) room.findViewById(R.id.barrage0).getParent();
        for (int i = 0; i < lanes.getChildCount(); i++) {
            ((ViewGroup) lanes.getChildAt(i)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                public void onChildViewAdded(View lane, View barrage) {
                    flown.append(texts(barrage));
                }

                public void onChildViewRemoved(View lane, View barrage) {
                }
            });
        }
        room.findViewById(R.id.tv_barrage_whole).performClick();
        jobs.send("to every room");
        assertTrue(flown.toString(), flown.toString().contains("Kai|@Luna，to every room|"));
        assertEquals(list, texts(room.findViewById(R.id.recycler_message)));
        // 200 coins and maybe the 10 of the watch task: the fourth one is refused.
        jobs.send("once more");
        jobs.send("and again");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
