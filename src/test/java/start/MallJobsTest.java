package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatDatabase;
import app.fragment.DiscoveryMallFragment;
import app.fragment.DiscoveryMallFragment2;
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
import com.zalveren.miaolive.googleRecharge.GoogleRechargeActivity;
import com.zalveren.miaolive.ui.activity.MallActivity;
import com.zalveren.miaolive.ui.activity.MyPackageActivity;
import com.zalveren.miaolive.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Mall, package and recharge, each reached from the app's start (#13). */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {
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

    /** Starts the app as user idx, who logged in before, and taps a home tab. */
    private FragmentActivity home(long idx, String password, int tab) throws Exception {
        ChatDatabase.getInstance(RuntimeEnvironment.getApplication()).saveLogin("", password, idx, 0, System.currentTimeMillis());
        AppStart.run(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
        FragmentActivity home = (FragmentActivity) AppHolder.getInstance().getCurrentActivity();
        home.findViewById(tab).performClick();
        idle();
        return home;
    }

    private static void idle() throws InterruptedException {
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
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        r.getChildAt(0).performClick();
        idle();
    }

    private static void click(Fragment dialog, int id) throws InterruptedException {
        dialog.getView().findViewById(id).performClick();
        idle();
    }

    private static Intent started(Activity activity) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next != null ? next : shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mallTabsFillFromPropsConfigAndItemShowsDetailAndPreview() throws Exception {
        FragmentActivity home = home(10002, "anchor2", R.id.rl_bottom_find);
        MallFragment2 mall = find(home.getSupportFragmentManager(), MallFragment2.class);
        FragmentManager fm = mall.getChildFragmentManager();
        assertEquals(1, list(find(fm, DiscoveryMallFragment.class).getView()).getAdapter().getItemCount());
        assertEquals(1, list(find(fm, MallFragment.class).getView()).getAdapter().getItemCount());
        tapFirst(find(fm, DiscoveryMallFragment2.class));
        MallDetailDialog detail = find(fm, MallDetailDialog.class);
        click(detail, R.id.iv_play);
        assertNotNull(find(fm, SvgaAnimPlayFragment.class));
    }

    @Test
    public void buyingTakesCoinsOnServerAndLeadsToPackage() throws Exception {
        FragmentActivity home = home(10003, "secret", R.id.rl_bottom_find);
        FragmentManager fm = find(home.getSupportFragmentManager(), MallFragment2.class).getChildFragmentManager();
        tapFirst(find(fm, DiscoveryMallFragment.class));
        click(find(fm, MallDetailDialog.class), R.id.tv_recharge);
        java.lang.reflect.Method user = Backend.class.getDeclaredMethod("user", long.class);
        user.setAccessible(true);
        assertEquals(900, ((com.google.gson.JsonObject) user.invoke(backend, 10003L)).get("coins").getAsLong());
        click(find(fm, MallSuccessDialog.class), R.id.tv_use);
        assertEquals(MyPackageActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void tooFewCoinsLeadsToRecharge() throws Exception {
        FragmentActivity home = home(10002, "anchor2", R.id.rl_bottom_find);
        FragmentManager fm = find(home.getSupportFragmentManager(), MallFragment2.class).getChildFragmentManager();
        tapFirst(find(fm, DiscoveryMallFragment2.class));
        click(find(fm, MallDetailDialog.class), R.id.tv_recharge);
        assertEquals(GoogleRechargeActivity.class.getName(), started(home).getComponent().getClassName());
        assertEquals(200, UserManager.getInstance().copyUser().getCash());
    }

    private static TextView useButton(FragmentManager fm) {
        return find(fm, HaveMallDialog.class).getView().findViewById(R.id.tv_use);
    }

    @Test
    public void packageUsesStopsAndSendsExpiredToMall() throws Exception {
        FragmentActivity home = home(10003, "secret", R.id.rl_bottom_me);
        home.findViewById(R.id.user_package_layout).performClick();
        Intent intent = started(home);
        FragmentActivity pack = Robolectric.buildActivity(MyPackageActivity.class, intent).setup().get();
        idle();
        FragmentManager fm = pack.getSupportFragmentManager();
        DiscoveryMallFragment frames = find(fm, DiscoveryMallFragment.class);
        tapFirst(frames);
        click(find(fm, HaveMallDialog.class), R.id.tv_use);
        click(find(fm, HaveMallDialog.class), R.id.iv_close);
        // Shown again from the reloaded package: the server now has it in use; then stop using it.
        tapFirst(frames);
        assertEquals(pack.getString(R.string.mall_using_state), useButton(fm).getText().toString());
        click(find(fm, HaveMallDialog.class), R.id.tv_use);
        assertEquals(pack.getString(R.string.mall_use_it_state), useButton(fm).getText().toString());
        click(find(fm, HaveMallDialog.class), R.id.iv_close);
        tapFirst(find(fm, DiscoveryMallFragment2.class));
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
        GoogleRechargeActivity recharge = Robolectric.buildActivity(GoogleRechargeActivity.class, started(home)).setup().get();
        idle();
        ViewGroup pager = recharge.findViewById(R.id.viewPager);
        ListView coins = (ListView) pager.getChildAt(0);
        assertEquals(3, coins.getAdapter().getCount());
        assertEquals(2, ((ListView) pager.getChildAt(1)).getAdapter().getCount());
        coins.performItemClick(coins, 0, 0);
        idle();
        assertEquals(200, UserManager.getInstance().copyUser().getCash());
    }
}
