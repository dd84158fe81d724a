/*
 * Checks that AppHolder's singleton is the application Robolectric built from the manifest, and
 * that launching SplashActivity makes it the holder's current activity.
 */
package com.zalveren.miaolive;

import static org.junit.Assert.assertSame;

import com.zalveren.miaolive.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppHolderTest {

    @Test
    public void manifestApplicationFollowsTheLaunchedActivity() {
        assertSame(RuntimeEnvironment.getApplication(), AppHolder.getInstance());
        // The activity is expected as current only after setup() has run its lifecycle.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertSame(splash, AppHolder.getInstance().getCurrentActivity());
    }
}
