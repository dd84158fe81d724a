package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import app.chat.ChatDatabase;
import app.fragment.LogoutDialogFragment;
import app.manager.UserManager;
import app.mall.WelcomeDialog;
import app.util3.PrefsUtils;

import backend.Backend;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.LoginActivity;
import com.zalveren.miaolive.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The start and sign-in jobs, each from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty("app.server");
    }

    static String launch() throws InterruptedException {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        List<String> screens = AppStart.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        return screens.get(screens.size() - 1);
    }

    @Test
    public void firstStartIsAWelcomedGuestAndNextStartLogsItInAgain() throws Exception {
        assertEquals(HomeActivity.class.getName(), launch());
        assertTrue(UserManager.getInstance().isTourist());
        long guest = UserManager.getInstance().getUserId();
        assertTrue(ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && d.findViewById(com.shejiao.liveup.R.id.tv_stream_affair_msg) != null));
        assertEquals(HomeActivity.class.getName(), launch());
        assertEquals(guest, UserManager.getInstance().getUserId());
    }
}
