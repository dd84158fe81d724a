/*
 * Each test starts a fresh Backend and posts the connectivity broadcast. Through home, it then
 * saves a prior login for a seeded user, boots the app with AppStart.run and taps one bottom tab.
 * From there it walks mall sheets, the package screen, recharge, the lucky wheel or real-name
 * verification, building each started activity by hand from its recorded intent. Outcomes are
 * checked both in the UI and in the server's stored user record. stop closes the started
 * activities before stopping the server and clearing app.server.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatDatabase;
import app.fragment.DiscoveryMallFragment;
import app.fragment.DiscoveryMallFragment2;
import app.fragment.LuckPanDialog;
import app.fragment.LuckPanRewardDialog;
import app.fragment.MallFragment;
import app.fragment.MallFragment2;
import app.mall.HaveMallDialog;
import app.mall.MallDetailDialog;
import app.mall.MallSuccessDialog;
import app.mall.SvgaAnimPlayFragment;
import app.manager.UserManager;
import backend.Backend;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.googleRecharge.GoogleRechargeActivity;
import com.zalveren.miaolive.model.ImageItem;
import com.zalveren.miaolive.ui.activity.EditProfileActivity;
import com.zalveren.miaolive.ui.activity.MallActivity;
import com.zalveren.miaolive.ui.activity.ManMadeAuthFinishActivity;
import com.zalveren.miaolive.ui.activity.MyPackageActivity;
import com.zalveren.miaolive.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** Mall, package, recharge, the lucky wheel and real-name verification, each reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {
    /**
     * A new server for each test, so coin and auth changes made by one test do not reach the next.
     */
    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = Backend.start();
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @After
    public void stop() {
        AppStart.close();
        backend.stop();
        System.clearProperty("app.server");
    }

    /** Starts the app as user idx, who logged in before, and taps a home tab. */
    private FragmentActivity home(long idx, String password, int tab) throws Exception {
        // Saving a login row with this idx, password and the current time is what the test relies
        // on to start the app as that user.
        ChatDatabase.getInstance(RuntimeEnvironment.getApplication()).saveLogin("", password, idx, 0, System.currentTimeMillis());
        AppStart.run(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
        FragmentActivity home = (FragmentActivity) AppHolder.getInstance().getCurrentActivity();
        home.findViewById(tab).performClick();
        idle();
        return home;
    }

    private static void idle() throws InterruptedException {
        // Forty rounds of a 20 ms real sleep plus idle on the main looper. Unlike HomeListsTest's
        // idle, this only runs tasks already due and does not move the clock forward.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return (T) f;
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Depth-first search for the first RecyclerView under the view, the view itself included, or
     * null when there is none.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView r = list(((ViewGroup) view).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    /** Taps row 0 of a tab page's list. */
    private static void tapFirst(Fragment page) throws InterruptedException {
        RecyclerView r = list(page.getView());
        // Measures and lays out the list at 1080x1920 so that it creates row views; before layout,
        // getChildAt(0) has no row to return.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        r.getChildAt(0).performClick();
        idle();
    }

    private static void click(Fragment dialog, int id) throws InterruptedException {
        dialog.getView().findViewById(id).performClick();
        idle();
    }

    /**
     * Prefers an activity started through the application, then falls back to one started by the
     * given activity. It returns null when neither recorded one, which tooFewCoinsLeadsToRecharge
     * relies on.
     */
    private static Intent started(Activity activity) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next != null ? next : shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mallTabsFillFromPropsConfigAndItemShowsDetailAndPreview() throws Exception {
        FragmentActivity home = home(10002, "anchor2", R.id.rl_bottom_find);
        MallFragment2 mall = find(home.getSupportFragmentManager(), MallFragment2.class);
        FragmentManager fm = mall.getChildFragmentManager();
        // For user 10002, the DiscoveryMallFragment and MallFragment lists each hold one item.
        assertEquals(1, list(find(fm, DiscoveryMallFragment.class).getView()).getAdapter().getItemCount());
        assertEquals(1, list(find(fm, MallFragment.class).getView()).getAdapter().getItemCount());
        tapFirst(find(fm, DiscoveryMallFragment2.class));
        // Tapping a row shows the detail dialog inside the mall fragment's child manager.
        MallDetailDialog detail = find(fm, MallDetailDialog.class);
        click(detail, R.id.iv_play);
        // iv_play must add the preview player fragment to the same manager.
        assertNotNull(find(fm, SvgaAnimPlayFragment.class));
    }

    @Test
    public void buyingTakesCoinsOnServerAndLeadsToPackage() throws Exception {
        FragmentActivity home = home(10003, "secret", R.id.rl_bottom_find);
        FragmentManager fm = find(home.getSupportFragmentManager(), MallFragment2.class).getChildFragmentManager();
        tapFirst(find(fm, DiscoveryMallFragment.class));
        click(find(fm, MallDetailDialog.class), R.id.tv_recharge);
        // The user lookup is called reflectively here and returns the stored JSON record.
        java.lang.reflect.Method user = Backend.class.getDeclaredMethod("user", long.class);
        user.setAccessible(true);
        // After the purchase, user 10003 must hold 900 coins on the server.
        assertEquals(900, ((com.google.gson.JsonObject) user.invoke(backend, 10003L)).get("coins").getAsLong());
        click(find(fm, MallSuccessDialog.class), R.id.tv_use);
        // tv_use on the success dialog must start the package screen.
        assertEquals(MyPackageActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void tooFewCoinsLeadsToRecharge() throws Exception {
        FragmentActivity home = home(10002, "anchor2", R.id.rl_bottom_find);
        FragmentManager fm = find(home.getSupportFragmentManager(), MallFragment2.class).getChildFragmentManager();
        tapFirst(find(fm, DiscoveryMallFragment2.class));
        click(find(fm, MallDetailDialog.class), R.id.tv_recharge);
        assertEquals(GoogleRechargeActivity.class.getName(), started(home).getComponent().getClassName());
        // The failed buy must leave the local cash at 200.
        assertEquals(200, UserManager.getInstance().copyUser().getCash());
        // Coins come in while the sheet is open (the room socket tells the new balance): the same button no longer recharges.
        backend.user(10002).addProperty("coins", 100000);
        // The server record is raised first, then the socket callback sets the local balance to
        // the same 100000, so both sides agree.
        BaseSocket.getInstance().onCashChanged(100000, 0);
        idle();
        click(find(fm, MallDetailDialog.class), R.id.tv_recharge);
        // With enough coins the same button starts no activity, so started returns null.
        assertNull(started(home));
    }

    private static TextView useButton(FragmentManager fm) {
        // Looks the dialog up again on every call, reading the label of the first HaveMallDialog
        // found.
        return find(fm, HaveMallDialog.class).getView().findViewById(R.id.tv_use);
    }

    @Test
    public void packageUsesStopsAndSendsExpiredToMall() throws Exception {
        FragmentActivity home = home(10003, "secret", R.id.rl_bottom_me);
        // The package row's intent is recorded, and MyPackageActivity is built from it by hand.
        home.findViewById(R.id.user_package_layout).performClick();
        Intent intent = started(home);
        FragmentActivity pack = Robolectric.buildActivity(MyPackageActivity.class, intent).setup().get();
        idle();
        FragmentManager fm = pack.getSupportFragmentManager();
        DiscoveryMallFragment frames = find(fm, DiscoveryMallFragment.class);
        tapFirst(frames);
        // The first tv_use puts the frame in use; closing the dialog lets the package reload.
        click(find(fm, HaveMallDialog.class), R.id.tv_use);
        click(find(fm, HaveMallDialog.class), R.id.iv_close);
        // Shown again from the reloaded package: the server now has it in use; then stop using it.
        tapFirst(frames);
        // Reopened, the button must show the in-use label; tapping it again must switch it to the
        // use-it label.
        assertEquals(pack.getString(R.string.mall_using_state), useButton(fm).getText().toString());
        click(find(fm, HaveMallDialog.class), R.id.tv_use);
        assertEquals(pack.getString(R.string.mall_use_it_state), useButton(fm).getText().toString());
        click(find(fm, HaveMallDialog.class), R.id.iv_close);
        tapFirst(find(fm, DiscoveryMallFragment2.class));
        // On this entry tv_use must start MallActivity rather than change the use state.
        click(find(fm, HaveMallDialog.class), R.id.tv_use);
        // The mall it opens fills its tabs as the Discover mall does.
        FragmentActivity mall = Robolectric.buildActivity(MallActivity.class, started(pack)).setup().get();
        idle();
        assertEquals(1, list(find(mall.getSupportFragmentManager(), DiscoveryMallFragment2.class).getView()).getAdapter().getItemCount());
    }

    @Test
    public void rechargeListsProductsAndUnpaidBillingAddsNoCoins() throws Exception {
        FragmentActivity home = home(10002, "anchor2", R.id.rl_bottom_me);
        home.findViewById(R.id.user_cash_layout).performClick();
        // The cash row's intent is turned into GoogleRechargeActivity here.
        GoogleRechargeActivity recharge = Robolectric.buildActivity(GoogleRechargeActivity.class, started(home)).setup().get();
        idle();
        ViewGroup pager = recharge.findViewById(R.id.viewPager);
        ListView coins = (ListView) pager.getChildAt(0);
        // The pager's first page must list three coin products and its second page two.
        assertEquals(3, coins.getAdapter().getCount());
        assertEquals(2, ((ListView) pager.getChildAt(1)).getAdapter().getCount());
        // Clicking the first product without a completed payment must leave the cash at 200.
        coins.performItemClick(coins, 0, 0);
        idle();
        assertEquals(200, UserManager.getInstance().copyUser().getCash());
    }

    /** Taps start, lets the wheel spin, closes the reward dialog and returns the coins its prize gives (0 for a gift). */
    private static long draw(FragmentActivity home, LuckPanDialog wheel) throws InterruptedException {
        // A 550 ms real pause precedes the tap, and 6 s of looper time is then advanced so the
        // spin can finish. The prize text is parsed so that "50 coins" yields 50 and any other
        // text yields 0.
        Thread.sleep(550);
        wheel.getView().findViewById(R.id.btn_start).performClick();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        LuckPanRewardDialog reward = find(home.getSupportFragmentManager(), LuckPanRewardDialog.class);
        String prize = ((TextView) reward.getView().findViewById(R.id.tv_des)).getText().toString();
        reward.dismiss();
        idle();
        return prize.endsWith(" coins") ? Long.parseLong(prize.split(" ")[0]) : 0;
    }

    /**
     * Reads user 10003's coins from the server record.
     */
    private long coins() {
        return backend.user(10003).get("coins").getAsLong();
    }

    @Test
    public void luckyWheelDrawsAndTakesCoins() throws Exception {
        FragmentActivity home = home(10003, "secret", R.id.rl_bottom_find);
        home.findViewById(R.id.iv_luck_pan).performClick();
        idle();
        LuckPanDialog wheel = find(home.getSupportFragmentManager(), LuckPanDialog.class);
        TextView cost = wheel.getView().findViewById(R.id.tv_start);
        assertEquals(home.getString(R.string.free), cost.getText().toString());
        // The day's first draw is free; the next costs 20 coins, less a coin prize it wins.
        long before = coins();
        // On the free draw the balance grows only by a coin prize: for example, 1000 before and a
        // 50-coin prize give 1050.
        assertEquals(before + draw(home, wheel), coins());
        // Once the free draw is used, the cost label must read x20.
        assertEquals("x20", cost.getText().toString());
        before = coins();
        // For example, 1050 before and a gift prize give 1050 - 20 + 0 = 1030.
        assertEquals(before - 20 + draw(home, wheel), coins());
    }

    @Test
    public void realNameRowAuthenticatesAndClosesTheEditor() throws Exception {
        FragmentActivity home = home(10003, "secret", R.id.rl_bottom_me);
        home.findViewById(R.id.tv_me_edit).performClick();
        FragmentActivity editor = Robolectric.buildActivity(EditProfileActivity.class, started(home)).setup().get();
        idle();
        editor.findViewById(R.id.real_name_layout).performClick();
        idle();
        // The real-name screen opens inside the editor, whose title switches to
        // real_name_authentication.
        assertEquals(editor.getString(R.string.real_name_authentication), editor.getTitle().toString());
        editor.findViewById(R.id.nextStep).performClick();
        // Pressing nextStep with an empty form must show the input_name2 toast.
        assertEquals(editor.getString(R.string.input_name2), ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.edit_realName)).setText("Mia Chen");
        ((EditText) editor.findViewById(R.id.edit_idcard)).setText("11010519491231002X");
        ((EditText) editor.findViewById(R.id.edit_phone)).setText("13800000003");
        Thread.sleep(650);
        editor.findViewById(R.id.nextStep).performClick();
        // Once the fields are filled, nextStep starts the next screen, and
        // ManMadeAuthFinishActivity is built from that intent.
        Intent next = started(editor);
        ManMadeAuthFinishActivity auth = Robolectric.buildActivity(ManMadeAuthFinishActivity.class, next).setup().get();

        // Each of the three ID photos comes back from the picker as its result.
        File photo = File.createTempFile("idcard", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Camera and image permissions are granted so that the photo taps go to the picker.
        shadowOf(auth.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // Three image slots come first, then submit. After each image tap, the picker intent is
        // answered with request code 1004 and a list holding the one temp JPEG under
        // extra_result_items.
        for (int id : new int[]{R.id.iv_front, R.id.iv_behind, R.id.iv_end, R.id.submitAuth}) {
            // A 650 ms real pause precedes each tap.
            Thread.sleep(650);
            auth.findViewById(id).performClick();
            idle();
            if (id != R.id.submitAuth) {
                Intent pick = shadowOf(auth).getNextStartedActivityForResult().intent;
                shadowOf(auth).receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", picked));
            }
        }
        // After submitting, the server record's auth value must still be 0.
        assertEquals(0, backend.user(10003).get("auth").getAsInt());
        Thread.sleep(650);
        auth.findViewById(R.id.determine).performClick();
        idle();
        // determine must finish both the verification screen and the editor behind it.
        assertTrue(auth.isFinishing());
        assertTrue(editor.isFinishing());
    }
}
