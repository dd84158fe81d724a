/*
 * Drives the end-of-live fragment inside a real FragmentActivity and checks which anchor its stay
 * button hands to the selection listener. The room holds two anchors in order: idx 1 without an
 * online flag and idx 2 marked online. After the add transaction is committed and the main looper
 * idled so the view exists, clicking bt_stay_room must report idx 2 and nothing else.
 */
package com.zalveren.miaolive.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.LeaveInfo;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomUser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndLiveFragmentTest {
    /** After a live ends, "stay" (wired by the fragment's Butter Knife binding) picks the first anchor online. */
    @Test
    public void stayPicksFirstOnlineAnchor() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Room room = new Room();
        RoomUser offline = new RoomUser();
        offline.setIdx(1);
        RoomUser online = new RoomUser();
        online.setIdx(2);
        // Only the second anchor gets the online flag, so a pick of the first list entry would
        // fail the test.
        online.setOnline(1);
        room.getAnchorList().add(offline);
        room.getAnchorList().add(online);
        EndLiveFragment fragment = EndLiveFragment.newInstance(room, new LeaveInfo());
        List<Object> picked = new ArrayList<>();
        // Both callbacks append to the same list, so a stray close adds a "close" entry and breaks
        // the exact-list assertion.
        fragment.setListener(new UserSelectFragment.UserSelectListener() {
            @Override
            public void onClose() {
                picked.add("close");
            }

            @Override
            public void onUserSelected(RoomUser user) {
                picked.add(user.getIdx());
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Idling the main looper runs the pending commit; until then getView has no view to
        // return.
        shadowOf(Looper.getMainLooper()).idle();

        fragment.getView().findViewById(R.id.bt_stay_room).performClick();

        // List equality compares boxed values, so the expected entry is written as a long.
        assertEquals(List.of(2L), picked);
    }
}
