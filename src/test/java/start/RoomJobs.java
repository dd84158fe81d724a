package start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import backend.Backend;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The live room, entered as a viewer from the home list after the app's own start and login. */
@RunWith(RobolectricTestRunner.class)
public class RoomJobs {
    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = Backend.start();
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @After
    public void stop() {
        backend.stop();
        System.clearProperty("app.server");
    }

    /** Starts the app, taps the first live card on home and follows into the room. */
    private Activity enterRoom() throws Exception {
        AppStart.run(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
        Activity home = AppHolder.getInstance().getCurrentActivity();
        home.findViewById(R.id.sd_anchor_cover).performClick();
        Intent in = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        com.zalveren.miaolive.model.Anchor an = in.getParcelableExtra("enter_room");
        System.out.println("ANCHOR " + an.getRoomId() + " " + an.getServerId() + " " + an.getUserIdx());
        List<String> screens = AppStart.run(in);
        assertTrue(screens.toString(), screens.contains(RoomActivity.class.getName()));
        return AppHolder.getInstance().getCurrentActivity();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(com.zalveren.miaolive.model.event.EventRoomMessage m) {
        System.out.println("EVT " + m.getMsgType() + " " + m.getMsgContent());
    }

    static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 100; i++) {
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof android.widget.TextView) out.append(((android.widget.TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void viewerEntersRoom() throws Exception {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        Activity room = enterRoom();
        System.out.println("CHAT " + room.findViewById(R.id.iv_chat) + " decor=" + texts(room.getWindow().getDecorView()));
        room.findViewById(R.id.iv_chat).performClick();
        idle(500);
        ((android.widget.EditText) room.findViewById(R.id.edit_input)).setText("hello all");
        room.findViewById(R.id.bt_send).performClick();
        idle(2000);
        System.out.println("AFTER " + texts(room.findViewById(R.id.recycler_message)));
        room.findViewById(R.id.iv_gift_button).performClick();
        idle(2000);
        System.out.println("GIFT " + texts(room.getWindow().getDecorView()));
    }
}
