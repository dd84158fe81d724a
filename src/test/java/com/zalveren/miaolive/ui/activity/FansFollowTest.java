/*
 * Logs user 10001 in and exercises the fans and follow lists. One test follows the first fan back,
 * sees that user in the follow list, filters the list by typed text, unfollows after the
 * confirmation dialog and reopens the list to find it empty. The other adds 21 fans to the
 * server's user map by reflection and checks that the fans list first shows 20 and grows after
 * scrolling to its end. nicks and tapFollow read and click rows in the order they are shown.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;


import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.shejiao.liveup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FansFollowTest {
    /**
     * Joins each row's nickname with single spaces; an empty list gives an empty string, which is
     * how the tests check that no row is shown.
     */
    private static String nicks(Activity a) {
        ViewGroup list = a.findViewById(R.id.content_list);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            s.append(((TextView) list.getChildAt(i).findViewById(R.id.user_nick)).getText()).append(' ');
        }
        return s.toString().trim();
    }

    private static void tapFollow(Activity a, int row) throws Exception {
        ((ViewGroup) a.findViewById(R.id.content_list)).getChildAt(row).findViewById(R.id.follow_action).performClick();
        Session.idle();
    }

    /** Luna follows a fan back; her follow list finds it by search and unfollows it after the confirm. */
    @Test
    public void followBackSearchAndUnfollow() throws Exception {
        Backend backend = Session.login(10001, "anchor1");
        try {
            Activity fans = Robolectric.buildActivity(MeFansActivity.class).setup().get();
            Session.idle();
            assertEquals("Kai Mia", nicks(fans));
            // Row 0 is the first fan listed, the one followed back.
            tapFollow(fans, 0);

            MeFollowActivity follow = Robolectric.buildActivity(MeFollowActivity.class).setup().get();
            Session.idle();
            assertEquals("Kai", nicks(follow));
            ((TextView) follow.findViewById(R.id.username)).setText("Mi");
            Session.idle();
            // The filter text matches no followed nickname, so the list is empty.
            assertEquals("", nicks(follow));
            ((TextView) follow.findViewById(R.id.username)).setText("Ka");
            Session.idle();
            tapFollow(follow, 0);
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Session.idle();

            // A new activity loads the list from the server again, so an empty result shows the
            // unfollow was stored there.
            follow = Robolectric.buildActivity(MeFollowActivity.class).setup().get();
            Session.idle();
            assertEquals("", nicks(follow));
        } finally {
            Session.stop(backend);
        }
    }

    /** Luna's fans list asks for its next page when scrolled to its end. */
    @Test
    @SuppressWarnings("unchecked")
    public void fansListLoadsItsNextPage() throws Exception {
        Backend backend = Session.login(10001, "anchor1");
        try {
            // The server's users map is private, so reflection is used to add fans to it directly.
            Field users = Backend.class.getDeclaredField("users");
            users.setAccessible(true);
            for (int i = 0; i < 21; i++) {
                // Each fan is a copy of user 10003 with only idx and follows changed, so each of
                // the 21 follows 10001.
                JsonObject fan = backend.user(10003).deepCopy();
                fan.addProperty("idx", 20000 + i);
                JsonArray follows = new JsonArray();
                follows.add(10001);
                fan.add("follows", follows);
                ((Map<Long, JsonObject>) users.get(backend)).put(20000L + i, fan);
            }
            Activity fans = Robolectric.buildActivity(MeFansActivity.class).setup().get();
            Session.idle();
            RecyclerView list = fans.findViewById(R.id.content_list);
            // With the two fans already on the server there are 23 in all; the first page shows
            // 20.
            assertEquals(20, list.getAdapter().getItemCount());
            list.scrollBy(0, 1);
            // The large scroll ends the list at its last row, where the remaining 3 fans are
            // expected to load.
            list.scrollBy(0, 100000);
            Session.idle();
            assertEquals(23, list.getAdapter().getItemCount());
        } finally {
            Session.stop(backend);
        }
    }
}
