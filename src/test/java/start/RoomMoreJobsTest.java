package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.RoomJobsTest.idle;
import static start.RoomJobsTest.texts;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.live.LiveFragment;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import app.manager.FansManager;
import app.manager.UserListManager;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Anchor;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.activity.ReportActivity;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.fragment.FollowDialogFragment;
import com.zalveren.miaolive.ui.fragment.UserDialogFragment;
import com.zalveren.miaolive.ui.fragment.WatchEndFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.InputStream;
import java.lang.reflect.Field;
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

    /** Another user's own client on the room socket: one call with its arguments as JSON. */
    private String client(String sid, String method, String args) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(jobs.backend.url() + "/sock/" + method).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"sid\":\"" + sid + "\",\"args\":[" + args + "]}").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Luna's own client ends her live: Kai, watching, gets the end screen. */
    @Test
    public void anchorEndingHerLiveShowsTheEndScreen() throws Exception {
        client("luna", "login", "\"10001\",\"anchor1\",0");
        client("luna", "startServer", "");
        client("luna", "enterRoom", "501,0");
        client("luna", "downPhone", "");
        // The viewer's next call on the socket brings the room's news.
        FragmentActivity room = (FragmentActivity) jobs.room;
        room.findViewById(R.id.iv_chat).performClick();
        idle();
        jobs.send("still there?");
        assertTrue(room.getSupportFragmentManager().findFragmentByTag(WatchEndFragment.class.getSimpleName()) != null);
        String shown = texts(room.findViewById(R.id.tv_viewers));
        assertTrue(shown, shown.contains("1|"));
    }

    /** Kai sends a barrage, then a full-server message, until his coins run out. */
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
        // A full-server message (100 coins) flies in a lane (Robolectric ends a flight at once, so
        // the lanes are watched) but is no chat of this room; then the coins run out.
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

    /** Mia's own client enters Luna's room; Kai's next chat brings her into his list. */
    private void miaComesIn() throws Exception {
        client("mia", "login", "\"10003\",\"secret\",0");
        client("mia", "startServer", "");
        client("mia", "enterRoom", "501,0");
        jobs.room.findViewById(R.id.iv_chat).performClick();
        idle();
        jobs.send("hi Mia");
    }

    /** Mia's card from her head in the room's top list, the third after Luna's and Kai's. */
    private View miasCard() throws Exception {
        ((RecyclerView) jobs.room.findViewById(R.id.rv_room_users)).getChildAt(2).performClick();
        idle();
        View card = card(jobs.room).getView();
        assertTrue(texts(card), texts(card).startsWith("Mia||ID: 10003|"));
        return card;
    }

    /** Picks an item of the card's "more" menu. */
    private void more(View card, String item) throws Exception {
        card.findViewById(R.id.iv_more).performClick();
        ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(((MenuItem) items.getItemAtPosition(i)).getTitle().toString())) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
        }
        idle();
    }

    /** Kai, an admin of Luna's room, on the card of Mia, a viewer: follow, report, block her chat, @ her, kick her. */
    @Test
    public void userCardOfAViewer() throws Exception {
        miaComesIn();
        Activity room = jobs.room;
        View card = miasCard();
        card.findViewById(R.id.iv_follow).performClick();
        idle();
        assertTrue(FansManager.getInstance().containsUser(10003));
        card.findViewById(R.id.iv_police_seal).performClick();
        assertEquals(ReportActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        idle();
        more(card, room.getString(R.string.block_user));
        assertTrue(client("mia", "chat", "10001,0,\"aGk=\"").contains("\"ret\":-1"));
        miasCard().findViewById(R.id.iv_at).performClick();
        idle();
        assertEquals("@Mia,", ((EditText) room.findViewById(R.id.edit_input)).getText().toString());
        more(miasCard(), "Remove from room");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Luna, Kai and the row of guests.
        assertEquals(3, ((RecyclerView) room.findViewById(R.id.rv_room_users)).getAdapter().getItemCount());
        assertTrue(client("mia", "enterRoom", "501,0").contains("\"ret\":-1"));
    }

    /** Kai sends a red packet from the gift panel, grabs a share in its rain, and sees the ranking. */
    @Test
    public void redPacketSendGrabAndRanking() throws Exception {
        FragmentActivity room = (FragmentActivity) jobs.room;
        room.findViewById(R.id.iv_gift_button).performClick();
        idle();
        View packet = RoomJobsTest.find(room.getWindow().getDecorView(), "Red packet");
        while (!(packet.getParent() instanceof RecyclerView)) packet = (View) packet.getParent();
        packet.performClick();
        room.findViewById(R.id.gift_send).performClick();
        idle();
        View send = room.getSupportFragmentManager().findFragmentByTag("LaunchPacketDialogFragment").getView();
        ((EditText) send.findViewById(R.id.packet)).setText("100");
        // Robolectric steps the clock a frame at a time while animations run, so the rain would
        // be over at once: its frames wait until a drop is tapped.
        ShadowChoreographer.setPaused(true);
        send.findViewById(R.id.launch_packet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup drops = room.getSupportFragmentManager().findFragmentByTag("RedPacketDialog").getView().findViewById(R.id.red_packet_rain);
        drops.getChildAt(0).performClick();
        ShadowChoreographer.setPaused(false);
        idle();
        String rank = texts(room.getSupportFragmentManager().findFragmentByTag("RedPacketRankDialog").getView());
        assertTrue(rank, rank.matches("Kai\\|Congratulations!\\|([1-9]\\d*) coins\\|1\\|Kai\\|\\1 coins\\|OK\\|"));
    }

    /** Kai leaves Luna's room and goes live from home's live button; Mia comes to watch. */
    private FragmentActivity goLive() throws Exception {
        // Out of Luna's room first (back twice: the jackpot offer, then the exit).
        jobs.room.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        jobs.room.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        idle();
        RoomJobsTest.quitRoom(jobs.room);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        RoomJobsTest.home.findViewById(R.id.iv_live).performClick();
        AppStart.run(shadowOf(RoomJobsTest.home).getNextStartedActivity());
        FragmentActivity live = (FragmentActivity) AppHolder.getInstance().getCurrentActivity();
        jobs.room = live;
        // The setup dialog over the camera preview (the push stand-in) starts the live.
        assertTrue(live.getSupportFragmentManager().findFragmentByTag("LivePushFragment") != null);
        live.getSupportFragmentManager().findFragmentByTag("LiveDialogFragment").getView().findViewById(R.id.start).performClick();
        idle();
        assertTrue(client("mia", "login", "\"10003\",\"secret\",0").contains("\"ret\":0"));
        client("mia", "startServer", "");
        assertTrue(client("mia", "enterRoom", "502,0").contains("\"ret\":0"));
        return live;
    }

    /** Live, Kai's tool popup switches the camera and mutes him: Mia's client hears it. */
    @Test
    public void anchorSwitchesCameraAndMutes() throws Exception {
        FragmentActivity live = goLive();
        live.findViewById(R.id.iv_game).performClick();
        idle();
        View tools = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        LiveFragment push = (LiveFragment) live.getSupportFragmentManager().findFragmentByTag("LivePushFragment");
        boolean front = push.isFrontCamera();
        tools.findViewById(R.id.ll_camera).performClick();
        assertEquals(!front, push.isFrontCamera());
        Thread.sleep(1100);
        tools.findViewById(R.id.ll_mute).performClick();
        idle();
        assertFalse(push.isMirrorOn());
        String heard = client("mia", "getToken", "");
        assertTrue(heard, heard.contains("{\"m\":\"onNotifyAudioStatusChanged\",\"a\":[10002,false]}"));
    }

    /** Live, Kai's push moves to the CDN line an admin picks (socket message 20414). */
    @Test
    public void cdnChangeMovesThePush() throws Exception {
        FragmentActivity live = goLive();
        client("mia", "changeCDNLine", "10002,3");
        live.findViewById(R.id.iv_chat).performClick();
        idle();
        jobs.send("which line?");
        Field profile = LiveFragment.class.getDeclaredField("profile");
        profile.setAccessible(true);
        String url = ((StreamingProfile) profile.get(live.getSupportFragmentManager().findFragmentByTag("LivePushFragment"))).getPublishUrl().toString();
        assertTrue(url, url.matches("rtmp://cdn3\\.example/live/\\w{32}"));
    }

    /** Kai goes live from home's live button, Mia watches and sends a car, and Kai ends it. */
    @Test
    public void goingLiveAndEndingIt() throws Exception {
        FragmentActivity live = goLive();
        client("mia", "sendGift", "10002,3,1,2");
        // Back (the jackpot was offered on leaving Luna's room), then the end is confirmed.
        live.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The anchor's end screen: the car's 300 in charm, one viewer.
        String end = texts(live.getSupportFragmentManager().findFragmentByTag("EndLiveFragment").getView());
        assertTrue(end, end.contains("|300|") && end.contains("|1|"));
    }

    /** Kai seals Mia from her card's menu: the seal is kept on the device. */
    @Test
    public void sealFromTheUserCard() throws Exception {
        miaComesIn();
        more(miasCard(), jobs.room.getString(R.string.seal));
        View ask = card(jobs.room).getChildFragmentManager().findFragmentByTag("dialog_seal_fragment").getView();
        assertTrue(texts(ask), texts(ask).contains("10003"));
        ask.findViewById(R.id.bt_seal_ok).performClick();
        idle();
        assertTrue(UserListManager.getInstance().containsUser(10003));
    }

    /** Made a super admin (level 130), Kai opens the kit on Luna's card: her live times show. */
    @Test
    public void superAdminKitOnTheAnchorsCard() throws Exception {
        client("ops", "setLevel", "10002,130");
        jobs.room.findViewById(R.id.iv_chat).performClick();
        idle();
        jobs.send("promoted");
        ((RecyclerView) jobs.room.findViewById(R.id.rv_room_users)).getChildAt(1).performClick();
        idle();
        more(card(jobs.room).getView(), "Super admin kit");
        View kit = card(jobs.room).getChildFragmentManager().findFragmentByTag("SuperTubeKitDialogFragment").getView();
        String shown = texts(kit);
        assertTrue(shown, shown.contains("|7200|5400|"));
    }

    /** Tapping the head on Luna's card (the second in the top list) opens her live room. */
    @Test
    public void cardHeadVisitsTheirRoom() throws Exception {
        ((RecyclerView) jobs.room.findViewById(R.id.rv_room_users)).getChildAt(1).performClick();
        idle();
        card(jobs.room).getView().findViewById(R.id.iv_head).performClick();
        // Lets Butter Knife's click guard open again for the next test.
        idle();
        Intent visit = shadowOf(jobs.room).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), visit.getComponent().getClassName());
        assertEquals(501, ((Anchor) visit.getParcelableExtra("enter_room")).getRoomId());
    }

    /** Kai unfollows Luna on her card; the room's follow button then prompts him, and he follows her. */
    @Test
    public void followPromptFollowsTheAnchor() throws Exception {
        ((RecyclerView) jobs.room.findViewById(R.id.rv_room_users)).getChildAt(1).performClick();
        idle();
        card(jobs.room).getView().findViewById(R.id.iv_follow).performClick();
        idle();
        assertFalse(FansManager.getInstance().containsUser(10001));
        jobs.room.findViewById(R.id.iv_follow).performClick();
        idle();
        View ask = shown(jobs.room, FollowDialogFragment.class).getView();
        assertTrue(texts(ask), texts(ask).contains("Luna"));
        ask.findViewById(R.id.ll_follow).performClick();
        idle();
        assertTrue(FansManager.getInstance().containsUser(10001));
    }

    /** The user card that shows in the room. */
    private static Fragment card(Activity room) {
        return shown(room, UserDialogFragment.class);
    }

    /** A dialog of the room's fragments (two levels down) of this class. */
    private static Fragment shown(Activity room, Class<?> type) {
        for (Fragment f : ((FragmentActivity) room).getSupportFragmentManager().getFragments()) {
            for (Fragment g : f.getChildFragmentManager().getFragments()) {
                for (Fragment h : g.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(h)) return h;
                }
            }
        }
        return null;
    }
}
