/*
 * Logs user 10003 in, opens HomeActivity, switches to the Me tab and checks the shown name and
 * coin balance, then checks that tapping the fans entry starts MeFansActivity.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import backend.Backend;

import com.shejiao.liveup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /** The Me tab shows the logged-in user's profile and coins, and its fans entry opens the fans list. */
    @Test
    public void meTabShowsProfileAndOpensFans() throws Exception {
        Backend backend = Session.login(10003, "secret");
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            Session.idle();
            home.findViewById(R.id.rl_bottom_me).performClick();
            Session.idle();
            assertEquals("Mia", ((TextView) home.findViewById(R.id.tv_me_name)).getText().toString());
            // The balance of 1000 coins is shown with a thousands separator.
            assertEquals("1,000", ((TextView) home.findViewById(R.id.user_cash_value)).getText().toString());
            home.findViewById(R.id.tltv_fans).performClick();
            // The started intent is only recorded, not run, so only its target class is compared.
            assertEquals(MeFansActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        } finally {
            Session.stop(backend);
        }
    }
}
