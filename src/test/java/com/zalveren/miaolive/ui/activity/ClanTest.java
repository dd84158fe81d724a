/*
 * Logs user 10002 in through Session and opens the clan member list. The first row must be the
 * clan leader, tapping that row must start nothing, and tapping the user's own row must start a
 * charm history for that id with one entry and a total of 400M.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import com.shejiao.liveup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClanTest {
    /** A member sees the clan leader first with the charm; only their own row opens their charm history. */
    @Test
    public void membersAndOwnCharmHistory() throws Exception {
        Backend backend = Session.login(10002, "anchor2");
        try {
            MeClanActivity clan = Robolectric.buildActivity(MeClanActivity.class).setup().get();
            Session.idle();
            ViewGroup list = clan.findViewById(R.id.content_list);
            assertEquals("Luna", ((TextView) list.getChildAt(0).findViewById(R.id.user_nick)).getText().toString());
            list.getChildAt(0).performClick();
            // getNextStartedActivity gives null when nothing was started, which is how the
            // leader's row is shown to open nothing.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            Thread.sleep(700);
            list.getChildAt(1).performClick();
            Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(10002, detail.getIntExtra("photo_useridx", 0));
            // The started intent is passed to the history activity, so it receives the same
            // photo_useridx extra.
            MeClanDetailActivity history = Robolectric.buildActivity(MeClanDetailActivity.class, detail).setup().get();
            Session.idle();
            assertEquals(1, ((ViewGroup) history.findViewById(R.id.content_list)).getChildCount());
            assertEquals("400M", ((TextView) history.findViewById(R.id.tv_toal)).getText().toString());
        } finally {
            // Stopping in finally shuts the backend and clears app.server even when an assertion
            // fails.
            Session.stop(backend);
        }
    }
}
