package start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.FollowAnchorFragment;
import app.fragment.HomeFragment;
import app.fragment.HotFragment;
import app.manager.UserManager;
import backend.Backend;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;

/** The home lists after a real first start: featured, follow and nearby fill from the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    @Test
    public void homeListsFillAndACardEntersItsRoom() throws Exception {
        Backend backend = Backend.start();
        try {
            Activity home = startHome();
            List<Fragment> pages = pages(home);
            // Featured: the two live anchors by heat, then the game ad card.
            RecyclerView featured = list(pages.get(0));
            assertEquals(3, featured.getAdapter().getItemCount());
            assertEquals(2, list(pages.get(2)).getAdapter().getItemCount());
            // The guest follows nobody: the follow page is empty until it follows Kai and refreshes.
            FollowAnchorFragment follow = (FollowAnchorFragment) pages.get(1);
            assertEquals(0, list(follow).getAdapter().getItemCount());
            long me = UserManager.getInstance().getUserId();
            HttpURLConnection c = (HttpURLConnection) new URL(backend.url()
                    + "/Fans/SetFollowing.aspx?type=1&fuserIdx=10002&userIdx=" + me).openConnection();
            c.getInputStream().close();
            follow.refresh();
            idle();
            assertEquals(1, list(follow).getAdapter().getItemCount());
            // Tapping the first featured card enters Luna's room.
            featured.getChildAt(0).findViewById(R.id.sd_anchor_cover).performClick();
            Intent room = shadowOf(home).getNextStartedActivity();
            assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
            assertEquals(501, ((Anchor) room.getParcelableExtra("enter_room")).getRoomId());
        } finally {
            backend.stop();
            System.clearProperty("app.server");
        }
    }

    static Activity startHome() throws Exception {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppStart.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        return AppHolder.getInstance().getCurrentActivity();
    }

    static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static List<Fragment> pages(Activity home) {
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f.getChildFragmentManager().getFragments();
            }
        }
        throw new AssertionError("no HomeFragment");
    }

    private static RecyclerView list(Fragment page) {
        return (RecyclerView) ((android.view.ViewGroup) ((android.view.ViewGroup) page.getView()).getChildAt(0)).getChildAt(0);
    }
}
