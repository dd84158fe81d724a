/*
 * Exercises the home screen end to end. Each test boots the app through AppStart.run from
 * SplashActivity against one Backend shared by the class, then drives tabs, lists, search, the
 * discover pager, web bridges and dialogs. The Backend starts once in startServer and stops in
 * stopServer, and after every test AppStart.close takes the started activities off the bus. User
 * properties written into the backend therefore carry over between tests. Waiting is done by idle,
 * which alternates real sleeps with looper time so answers from background threads can land.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.fragment.AdDialogFragment;
import app.fragment.DiscoveryAllEventFragment;
import app.fragment.DiscoveryFragment;
import app.fragment.DiscoveryGameFragment;
import app.fragment.MallFragment2;
import app.fragment.FollowAnchorFragment;
import app.fragment.HomeFragment;
import app.fragment.HotFragment;
import app.fragment.WebFragment;
import app.manager.LoginManager2;
import app.manager.UserManager;
import backend.Backend;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.ui.fragment.MeFragment;
import com.zalveren.miaolive.ui.fragment.UserDialogFragment;
import com.zalveren.miaolive.ui.fragment.VIPExpiredDialogFragment;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.activity.HomeMLActivity;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.SearchActivity;
import com.zalveren.miaolive.ui.provider.SearchContentProvider;
import com.zalveren.miaolive.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The home screen jobs after a real start against the backend stand-in: tabs, lists, search, discover, web, pop-ups. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    // One server for the class: the app keeps its guest login between starts, as on a device.
    private static Backend backend;

    @BeforeClass
    public static void startServer() throws Exception {
        // The one server must be running before any test calls startHome.
        backend = Backend.start();
    }

    @After
    public void close() {
        // Runs after every test, so each startHome begins with no activity from an earlier test
        // still registered.
        AppStart.close();
    }

    @AfterClass
    public static void stopServer() {
        backend.stop();
        // The app.server property is cleared along with the stop, so a later class does not
        // inherit this server's value.
        System.clearProperty("app.server");
    }

    @Test
    public void homeListsFillAndACardEntersItsRoom() throws Exception {
        // Kai has no star level: his card shows no star badge, Luna's does.
        backend.user(10002).addProperty("level", 0);
        // The level 0 set above is already in place when the home lists load, so the second card
        // is bound without a badge.
        Activity home = startHome();
        List<Fragment> pages = pages(home);
        // Featured: the two live anchors by heat, then the game ad card.
        RecyclerView featured = list(pages.get(0));
        // Three items: two anchor cards, then the ad card at index 2, which the later tap relies
        // on.
        assertEquals(3, featured.getAdapter().getItemCount());
        // Raising the level to 8 changes only the server record; the cards already bound keep the
        // badge state read at load, as the next two checks show.
        backend.user(10002).addProperty("level", 8);
        assertEquals(View.VISIBLE, featured.getChildAt(0).findViewById(R.id.alv_anchor_level).getVisibility());
        assertEquals(View.GONE, featured.getChildAt(1).findViewById(R.id.alv_anchor_level).getVisibility());
        // Pages are indexed in the order the HomeFragment's child manager holds them, so index 2
        // is its third page.
        assertEquals(2, list(pages.get(2)).getAdapter().getItemCount());
        // The guest follows nobody: the follow page is empty until it follows Kai and refreshes.
        FollowAnchorFragment follow = (FollowAnchorFragment) pages.get(1);
        assertEquals(0, list(follow).getAdapter().getItemCount());
        long me = UserManager.getInstance().getUserId();
        // The follow is made directly on the server with a plain HTTP GET, outside the app, so
        // only refresh can make it appear.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url()
                + "/Fans/SetFollowing.aspx?type=1&userIdx=10002&fuserIdx=" + me).openConnection();
        // Reading the response stream sends the request and waits for its answer; closing it
        // releases the connection.
        c.getInputStream().close();
        // refresh reloads the follow list, and idle lets the answer reach the adapter before the
        // count check.
        follow.refresh();
        idle();
        assertEquals(1, list(follow).getAdapter().getItemCount());
        // Tapping the first featured card enters Luna's room.
        featured.getChildAt(0).findViewById(R.id.sd_anchor_cover).performClick();
        // The card tap starts the room from the home activity itself, so that activity's shadow
        // holds the intent.
        Intent room = shadowOf(home).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        // The anchor parcelled under enter_room must carry room id 501.
        assertEquals(501, ((Anchor) room.getParcelableExtra("enter_room")).getRoomId());
        // The ad card opens its game's page (after the tap throttle).
        Thread.sleep(700);
        featured.getChildAt(2).findViewById(R.id.ad_big_logo).performClick();
        idle();
        Intent game = shadowOf(home).getNextStartedActivity();
        // Only the prefix is fixed; the key value after it is not, so startsWith is used.
        assertTrue(game.getDataString(), game.getDataString().startsWith("http://game.example/1/index.html?key="));
    }

    @Test
    public void tabsShowTheirPages() throws Exception {
        FragmentActivity home = (FragmentActivity) startHome();
        int[] tabs = {R.id.rl_bottom_rank, R.id.rl_bottom_find, R.id.rl_bottom_me, R.id.rl_bottom_home};
        Class<?>[] pages = {WebFragment.class, DiscoveryFragment.class, MeFragment.class, HomeFragment.class};
        // tabs and pages are parallel arrays: tapping tabs[i] must leave pages[i] visible and
        // every other listed page hidden. Home is tapped last, so the test ends on the default
        // page.
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            idle();
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                for (int j = 0; j < pages.length; j++) {
                    // Only fragments already in the manager are checked, and fragments of other
                    // classes are ignored.
                    if (pages[j].isInstance(f)) assertEquals(f.toString(), i == j, !f.isHidden());
                }
            }
        }
    }

    @Test
    public void rankPageAndItsBridge() throws Exception {
        FragmentActivity home = (FragmentActivity) startHome();
        home.findViewById(R.id.rl_bottom_rank).performClick();
        idle();
        WebView web = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // The WebView is found by walking the WebFragment's view tree; if several WebFragments
            // exist, the last one wins.
            if (f instanceof WebFragment) web = find(f.getView(), WebView.class);
        }
        // The rank URL must carry the logged-in user's id as read from UserManager.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("StarRank.aspx?useridx=" + UserManager.getInstance().getUserId()));
        // The bridge is fetched under the name "android" and called directly, as the page's script
        // would call it.
        WebFragment.JsBridge bridge = (WebFragment.JsBridge) shadowOf(web).getJavascriptInterface("android");
        bridge.enterRoom(502, 1, 10002);
        // The started intent's enter_room anchor must carry the third enterRoom argument, 10002,
        // as its user idx.
        Anchor anchor = shadowOf(home).getNextStartedActivity().getParcelableExtra("enter_room");
        assertEquals(10002, anchor.getUserIdx());
        bridge.showUserCard(10001);
        idle();
        // After idle, showUserCard must have added a UserDialogFragment to the activity's
        // fragments.
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UserDialogFragment));
    }

    @Test
    public void mlListPages() throws Exception {
        startHome();
        // HomeMLActivity is built directly rather than reached by a tap, after startHome has
        // started a session.
        HomeMLActivity ml = Robolectric.buildActivity(HomeMLActivity.class).setup().get();
        idle();
        RecyclerView list = ml.findViewById(R.id.content_list);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void searchByNicknameAndCity() throws Exception {
        Activity home = startHome();
        home.findViewById(R.id.rl_search).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // An empty keyword must yield the search_empty toast.
        search.getSearchEdit().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.search_empty), ShadowToast.getTextOfLatestToast());
        // The fragment "lun" must match exactly one entry.
        search.getSearchEdit().setText("lun");
        search.getSearchEdit().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.content_list)).getAdapter().getItemCount());
        // The keyword is kept as history, shown when the search opens again.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        idle();
        ViewGroup history = again.findViewById(R.id.flow_search_record);
        assertEquals("lun", ((TextView) history.getChildAt(0)).getText().toString());
        // City page: hot cities, anchors in a city, and suggestions from the city table.
        again.findViewById(R.id.tv_search_city).performClick();
        // Hot cities are those with anchors live.
        assertEquals(2, ((ViewGroup) again.findViewById(R.id.ll_content_city)).getChildCount());
        // setQuery with submit set to true runs the city search at once.
        again.getSearchView().setQuery("Manila", true);
        idle();
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.result_list)).getAdapter().getItemCount());
        // The provider is queried directly, with "tai" as the selection argument, and exactly one
        // row must match.
        Cursor c = Robolectric.setupContentProvider(SearchContentProvider.class).query(
                Uri.parse("content://com.shejiao.liveup.SearchContentProvider/search_suggest_query"),
                null, null, new String[]{"tai"}, null);
        assertEquals(1, c.getCount());
    }

    @Test
    public void discoverShowsGamesMallAndEvents() throws Exception {
        FragmentActivity home = (FragmentActivity) startHome();
        home.findViewById(R.id.rl_bottom_find).performClick();
        idle();
        Set<Class<?>> seen = new HashSet<>();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof DiscoveryFragment)) continue;
            // The pager keeps its neighbours: the games and mall pages first, then the events page.
            for (int item = 0; item < 3; item += 2) {
                find(f.getView(), ViewPager.class).setCurrentItem(item);
                idle();
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page instanceof DiscoveryGameFragment) {
                        assertTrue(find(page.getView(), RecyclerView.class).getAdapter().getItemCount() > 0);
                    } else if (page instanceof DiscoveryAllEventFragment) {
                        // The events list must hold exactly one entry, while the games list only
                        // needs to be non-empty.
                        assertEquals(1, find(page.getView(), RecyclerView.class).getAdapter().getItemCount());
                    }
                    seen.add(page.getClass());
                }
            }
        }
        // Set equality demands that exactly these three page types were seen and no other.
        assertEquals(new HashSet<>(Arrays.asList(DiscoveryGameFragment.class, MallFragment2.class,
                DiscoveryAllEventFragment.class)), seen);
    }

    @Test
    public void afterLoginTheAdShowsAndEntersItsRoom() throws Exception {
        FragmentActivity home = (FragmentActivity) startHome();
        // The ad comes with the answer to its request, which may be late on a busy machine.
        for (int i = 0; i < 50 && shadowOf(home).peekNextStartedActivity() == null; i++) {
            idle();
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof AdDialogFragment) {
                    f.getView().findViewById(R.id.iv_jack_pot).performClick();
                }
            }
        }
        // The intent is consumed here, and its anchor must point at room 501 of user 10001.
        Anchor anchor = shadowOf(home).getNextStartedActivity().getParcelableExtra("enter_room");
        assertEquals(501, anchor.getRoomId());
        assertEquals(10001, anchor.getUserIdx());
    }

    @Test
    public void vipEndingSoonIsNoticedWithRenew() throws Exception {
        Activity home = startHome();
        // Luna's VIP ends in three days: logging in as her brings the notice on home.
        LoginManager2.attach(home).quickLogin("10001", "anchor1", 0);
        Intent next = null;
        for (int i = 0; i < 150 && next == null; i++) {
            idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // AppStart.run follows that activity and each one it starts, ending on the screen that is
        // now current.
        AppStart.run(next);
        FragmentActivity luna = (FragmentActivity) AppHolder.getInstance().getCurrentActivity();
        VIPExpiredDialogFragment notice = (VIPExpiredDialogFragment) luna.getSupportFragmentManager()
                .findFragmentByTag(VIPExpiredDialogFragment.class.getSimpleName());
        assertTrue(((TextView) notice.getView().findViewById(R.id.vip_day_left)).getText().toString().contains("3"));
        notice.getView().findViewById(R.id.renew).performClick();
        // Renew opens the VIP page, whose bridge goes back to the app.
        WebActivity vip = Robolectric.buildActivity(WebActivity.class, shadowOf(luna).getNextStartedActivity()).setup().get();
        WebView web = find(vip.getWindow().getDecorView(), WebView.class);
        // The loaded URL must end with the Privilege path for user 10001 at layer 0.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/Privilege?useridx=10001&layer=0"));
        ((WebActivity.JsBridge) shadowOf(web).getJavascriptInterface("android")).goBackAPP();
        idle();
        // Once the looper runs, the goBackAPP call must have finished the web activity.
        assertTrue(vip.isFinishing());
    }

    /**
     * Depth-first search that returns the first view of the given type, the root included, or null
     * when none exists.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Sends the connectivity broadcast, runs the app from SplashActivity and returns what
     * AppHolder reports as current, which the tests treat as home.
     */
    static Activity startHome() throws Exception {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppStart.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        return AppHolder.getInstance().getCurrentActivity();
    }

    /**
     * Twenty rounds of a 20 ms real sleep followed by 100 ms of looper time. That gives background
     * threads about 400 ms of wall time and delayed posts 2 s of main-thread time.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Returns the child fragments of the first HomeFragment found, in their manager's order. The
     * test fails if home has no HomeFragment.
     */
    private static List<Fragment> pages(Activity home) {
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f.getChildFragmentManager().getFragments();
            }
        }
        throw new AssertionError("no HomeFragment");
    }

    private static RecyclerView list(Fragment page) {
        // Expects the RecyclerView to be the first child of the first child of the page's root
        // view; any other layout makes this cast fail.
        return (RecyclerView) ((android.view.ViewGroup) ((android.view.ViewGroup) page.getView()).getChildAt(0)).getChildAt(0);
    }
}
