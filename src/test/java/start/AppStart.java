package start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import backend.Backend;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app as its users start it: the backend stand-in, the manifest's Application, the
 * launcher activity, then every activity the app starts in turn, printing each screen that shows.
 * As a test it is the first start on a fresh install, which must land on the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void firstStartLandsOnHome() throws Exception {
        Backend backend = Backend.start();
        try {
            // The system keeps the last connectivity change as a sticky broadcast.
            RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
            List<String> screens = run(launcher);
            assertTrue(screens.toString(), screens.contains(HomeActivity.class.getName()));
        } finally {
            backend.stop();
            System.clearProperty("app.server");
        }
    }

    /** The activities that run started, for close. */
    private static final List<Activity> STARTED = new ArrayList<>();

    /**
     * The activities that run started leave the bus, as they would when destroyed: the bus outlives
     * a test, and a splash left on it would log in again at the next test's start.
     */
    static void close() {
        for (Activity a : STARTED) {
            if (a instanceof FragmentActivity) RoomJobsTest.quitRoom(a);
        }
        STARTED.clear();
    }

    /** Starts the intent's activity and each one it starts next, for as long as the app moves on. */
    static List<String> run(Intent intent) throws InterruptedException {
        List<String> screens = new ArrayList<>();
        Activity shown = null;
        for (int step = 0; step < 200 && intent != null; step++) {
            Class<? extends Activity> type = activityClass(intent);
            shown = Robolectric.buildActivity(type, intent).setup().get();
            STARTED.add(shown);
            intent = null;
            for (int i = 0; i < 150 && intent == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (intent == null) {
                    intent = shadowOf(shown).getNextStartedActivity();
                }
                if (intent != null && intent.getComponent() == null) {
                    System.out.println("   (asks the system to open " + intent + ")");
                    intent = null;
                }
            }
            Activity current = AppHolder.getInstance().getCurrentActivity();
            print(current != null ? current : shown, screens);
        }
        return screens;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity, List<String> screens) {
        screens.add(activity.getClass().getName());
        StringBuilder out = new StringBuilder("== ").append(activity.getClass().getName()).append('\n');
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                out.append("   fragment ").append(fragment.getClass().getName()).append('\n');
            }
        }
        texts(activity.getWindow().getDecorView(), out);
        System.out.print(out);
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("   \"").append(((TextView) view).getText()).append("\"\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
