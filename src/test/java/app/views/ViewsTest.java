/*
 * Drives two custom views inside a Robolectric activity. The banner must report the index of the
 * page on screen when it is tapped. The login field's eye icon must toggle a shown flag that
 * reaches its listener, and its number mode must change the input type. Touches are built by hand,
 * and the main looper is drained so that work the views post runs before the assertions.
 */
package app.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.SplashAd;
import com.zalveren.miaolive.ui.view.ConvenientBanner;
import com.zalveren.miaolive.ui.view.LoginEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.viewpager.widget.ViewPager;
import app.banner.BannerHolder;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * A down and then an up at the same point 50 ms later make a tap; draining the looper
     * afterwards runs any click callback the view posted.
     */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SplashAd ad(String image) {
        SplashAd ad = new SplashAd();
        ad.setImageUrl(image);
        return ad;
    }

    @Test
    public void splashBannerTapReportsTheAdShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.fragment_splash);
        ConvenientBanner<SplashAd> banner = activity.findViewById(R.id.splash_ad);
        List<Integer> taps = new ArrayList<>();
        // With looping off, the inner pager's item 1 is the second of the two ads.
        banner.setPages(BannerHolder::new, Arrays.asList(ad("http://img.example/a.jpg"), ad("http://img.example/b.jpg"))).setCanLoop(false);
        banner.setOnItemClickListener(taps::add);
        shadowOf(Looper.getMainLooper()).idle();

        tap(banner);
        ((ViewPager) banner.getChildAt(0)).setCurrentItem(1, false);
        // The banner's first child is its ViewPager; switching without animation puts page 1 on
        // screen before this second tap, so the listener gets 0 and then 1.
        tap(banner);
        assertEquals(Arrays.asList(0, 1), taps);
    }

    @Test
    public void loginFieldEyeTogglesAndNumberModeTakesDigits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginEditView field = new LoginEditView(activity, null);
        List<Boolean> shown = new ArrayList<>();
        field.setListener(shown::add);
        field.iconView.performClick();
        field.iconView.performClick();
        assertEquals(Arrays.asList(true, false), shown);

        // Mode 0 is the number mode: the field takes only digits and the eye icon is hidden.
        field.setMode(0);
        assertEquals(InputType.TYPE_CLASS_NUMBER, field.editText.getInputType());
        assertEquals(View.GONE, field.iconView.getVisibility());
    }
}
