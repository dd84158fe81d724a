/*
 * Runs the whole app against the backend from a saved login for user 10001, then checks paging in
 * the home lists, the game switch, web pages with their JavaScript bridge, and a game page. login
 * replays the launch chain, building each started activity in turn until home appears. page and
 * find locate fragments and views by type. idle advances the main looper in fixed steps so that
 * network replies and posted work land before each assertion. Teardown deletes the saved login and
 * the app.server property so later tests start without them.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.chat.ChatDatabase;
import app.crypto.Encryptor2;
import app.fragment.DiscoveryFragment;
import app.fragment.DiscoveryGameFragment;
import app.fragment.HomeFragment;
import app.manager.UserManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Push;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.HomeMLActivity;
import com.zalveren.miaolive.ui.activity.SplashActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.activity.WebGameActivity;
import com.zalveren.miaolive.ui.fragment.UserDialogFragment;
import com.zalveren.miaolive.ui.view.RoomPanelView;
import com.zalveren.miaolive.ui.receiver.AlarmReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The lists' paging, the game switch, web pages and games, after Luna's saved login starts the app. */
@RunWith(RobolectricTestRunner.class)
public class ListsWebAndGamesJobsTest {
    private Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        backend = Backend.start();
        // A sticky broadcast, so receivers registered later in the test still get this
        // connectivity change.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @After
    public void stopServer() {
        // Removes the login that login() saved, so later tests do not start from it.
        ChatDatabase.getInstance(app).deleteLogin(10001);
        backend.stop();
        System.clearProperty("app.server");
    }

    @Test
    public void listsLoadTheirNextPage() throws Exception {
        // 21 more anchors live, all followed by Luna: every list has a second page.
        for (int i = 0; i < 21; i++) {
            // Each copy of user 10002 gets its own idx and room id, goes into the backend's user
            // map and is added to 10001's follows, so the followed list grows too.
            JsonObject u = backend.user(10002).deepCopy();
            u.addProperty("idx", 20000 + i);
            u.addProperty("roomid", 600 + i);
            backend.users.put(20000L + i, u);
            backend.user(10001).getAsJsonArray("follows").add(20000 + i);
        }
        HomeActivity home = login();
        Fragment homeTab = page(home, HomeFragment.class);
        // For each of the three home tabs, the first page holds 20 items, and scrolling far past
        // the end loads the next page, giving totals of 24, 21 and 23.
        for (int p = 0; p < 3; p++) {
            find(homeTab.getView(), ViewPager.class).setCurrentItem(p);
            idle();
            RecyclerView list = find(homeTab.getChildFragmentManager().getFragments().get(p).getView(), RecyclerView.class);
            assertEquals(20, list.getAdapter().getItemCount());
            // A 100000 pixel scroll always reaches the end of the list, which is what loads the
            // next page.
            list.scrollBy(0, 100000);
            idle();
            assertEquals("page " + p, p == 0 ? 24 : p == 1 ? 21 : 23, list.getAdapter().getItemCount());
        }
        // The separate home list activity pages the same way, from 20 to 23 items.
        RecyclerView ml = Robolectric.buildActivity(HomeMLActivity.class).setup().get().findViewById(R.id.content_list);
        idle();
        assertEquals(20, ml.getAdapter().getItemCount());
        ml.scrollBy(0, 100000);
        idle();
        assertEquals(23, ml.getAdapter().getItemCount());
    }

    @Test
    public void gameSwitchOffHidesGames() throws Exception {
        for (JsonElement c : backend.db.getAsJsonArray("liveConfig")) {
            // Setting the data of config entry 8 to "0" is what turns the game switch off here.
            if (c.getAsJsonObject().get("id").getAsInt() == 8) c.getAsJsonObject().addProperty("data", "0");
        }
        HomeActivity home = login();
        Fragment featured = page(home, HomeFragment.class).getChildFragmentManager().getFragments().get(0);
        // Only the two live anchors: no game ad card.
        assertEquals(2, find(featured.getView(), RecyclerView.class).getAdapter().getItemCount());
        // The switch reaches the user model as the game black flag, and afterwards the discovery
        // tab holds no game fragment.
        assertTrue(UserManager.getInstance().copyUser().isGameBlack());
        home.findViewById(R.id.rl_bottom_find).performClick();
        idle();
        assertFalse(page(home, DiscoveryFragment.class).getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DiscoveryGameFragment));
    }

    @Test
    public void webPagesAndTheirBridge() throws Exception {
        HomeActivity home = login();
        home.findViewById(R.id.rl_bottom_me).performClick();
        idle();
        home.findViewById(R.id.user_level_layout).performClick();
        // Each click starts a web activity; open builds it from the captured intent, and url reads
        // what its WebView loaded.
        assertTrue(url(open(shadowOf(home).getNextStartedActivity())).endsWith("/H5/Grade.aspx?useridx=10001"));
        home.findViewById(R.id.user_clan).performClick();
        assertTrue(url(open(shadowOf(home).getNextStartedActivity())).contains("/H5/Clan.aspx?clanid=1&useridx=10001&token="));
        // A push with a link opens it from its notification.
        Bundle bundle = new Bundle();
        bundle.putParcelable("push", new Gson().fromJson("{\"id\":8,\"msgtype\":2,\"http\":\"http://www.videohub.example/H5/Event.aspx\"}", Push.class));
        new AlarmReceiver().onReceive(app, new Intent().putExtra("bundle", bundle));
        // The notification is looked up by the push's id, 8, and its content intent is opened as
        // the web page.
        WebActivity push = open(shadowOf(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(8).contentIntent).getSavedIntent());
        assertEquals("http://www.videohub.example/H5/Event.aspx", url(push));
        // The object the page registered under the name android, called here the way page script
        // would call it.
        WebActivity.JsBridge bridge = (WebActivity.JsBridge) shadowOf(find(push.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("android");
        bridge.enterRoom(502, 1, 10002);
        // enterRoom starts a room activity whose Anchor extra carries room 502.
        assertEquals(502, ((Anchor) shadowOf(push).getNextStartedActivity().getParcelableExtra("enter_room")).getRoomId());
        bridge.showUserCard(10002);
        bridge.share();
        bridge.showGame(1);
        // One idle lets the user card dialog, the share popup and the game activity started by the
        // three bridge calls appear before the checks.
        idle();
        assertTrue(push.getSupportFragmentManager().findFragmentByTag("dialog_user_fragment") instanceof UserDialogFragment);
        assertTrue(shadowOf(app).getLatestPopupWindow() instanceof RoomPanelView);
        assertTrue(shadowOf(push).getNextStartedActivity().getDataString().startsWith("http://game.example/1/index.html?key="));
    }

    @Test
    public void aGameOpensInItsWebPage() throws Exception {
        HomeActivity home = login();
        home.findViewById(R.id.rl_bottom_find).performClick();
        idle();
        RecyclerView games = find(page(home, DiscoveryFragment.class).getChildFragmentManager().getFragments().get(0).getView(), RecyclerView.class);
        // The last card in the discovery game list opens game 2 in a landscape WebGameActivity.
        games.getChildAt(games.getChildCount() - 1).performClick();
        idle();
        WebActivity game = open(shadowOf(home).getNextStartedActivity());
        assertTrue(game instanceof WebGameActivity);
        assertTrue(url(game).startsWith("http://game.example/2/index.html?key="));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
        ((WebActivity.JsBridge) shadowOf(find(game.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("android")).closeGame();
        // closeGame through the bridge must finish the game page.
        idle();
        assertTrue(game.isFinishing());
    }

    private static WebActivity open(Intent intent) throws Exception {
        // Builds the activity class named by the intent with that intent, so its extras reach it,
        // and runs it through setup to the resumed state.
        return (WebActivity) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static String url(WebActivity page) {
        // Robolectric's WebView shadow remembers the last URL loaded; the WebView is found by
        // walking the decor view.
        return shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    private HomeActivity login() throws Exception {
        // Encrypts the password with a fixed key and saves it as user 10001's last login; Base64
        // flag 2 is NO_WRAP, so the text has no line breaks.
        byte[] secret = Encryptor2.getInstance().encrypt("PASSWORD_KEY_PLACEHOLDER_32BYTES".getBytes(), "anchor1");
        ChatDatabase.getInstance(app).saveLogin("10001", Base64.encodeToString(secret, 2), 10001, 0, System.currentTimeMillis());
        Intent next = new Intent(app, SplashActivity.class);
        Activity shown = null;
        // Up to 300 rounds: build the activity started last, idle, then take the next started
        // intent until HomeActivity is shown; a null intent or one without a component keeps the
        // current activity.
        for (int i = 0; i < 300 && !(shown instanceof HomeActivity); i++) {
            if (next != null && next.getComponent() != null) {
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        return (HomeActivity) shown;
    }

    private static Fragment page(FragmentActivity home, Class<?> type) {
        // Only the activity's top-level fragments are searched; the first one of the type wins, or
        // null if none matches.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    private static void idle() throws InterruptedException {
        // Ten rounds of a real 20 ms sleep for background threads plus a 100 ms main-looper
        // advance, about one simulated second in all.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Depth first, checking the view itself before its children, and returning the first match
        // or null.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
