/*
 * Logs user 10001 in and walks through the profile page of user 10002 in UserCenterActivity. The
 * test first gives his server record an empty follows list and one public photo. It then checks
 * the nickname, the single guard avatar and the photo preview intent. After that it follows him,
 * enters his live room and opens the guard list link. Last, it sends a report, which needs a
 * reason before it goes, and seals him through its dialog. Each tap goes through tap, which waits,
 * clicks and idles.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.manager.UserListManager;
import backend.Backend;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.AlbumListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    /**
     * Waits 650 ms before each click, then idles the looper so the request and the screen update
     * finish.
     */
    private static void tap(Activity a, int id) throws Exception {
        Thread.sleep(650);
        a.findViewById(id).performClick();
        Session.idle();
    }

    /**
     * Luna opens Kai's profile (his guard shows; a tap opens his guard list), follows him, enters his
     * live room, reports him with a reason and seals him.
     */
    @Test
    public void guardsFollowEnterRoomReportAndSeal() throws Exception {
        Backend backend = Session.login(10001, "anchor1");
        try {
            // Kai follows nobody here, so a follow recorded the wrong way round shows in his follows.
            backend.user(10002).add("follows", new JsonArray());
            backend.user(10002).getAsJsonArray("albums").add(JsonParser.parseString(
                    "{\"id\": 7, \"type\": 1, \"url\": \"http://img.example/k7.jpg\", \"price\": 0}"));
            UserCenterActivity kai = Robolectric.buildActivity(UserCenterActivity.class,
                    new Intent().putExtra("videoUserIdx", 10002)).setup().get();
            Session.idle();
            assertEquals("Kai", ((TextView) kai.findViewById(R.id.tv_nick_name)).getText().toString());
            // One guard is expected: the first slot has an image controller set and the second has
            // none.
            assertNotNull(((SimpleDraweeView) kai.findViewById(R.id.guard1)).getController());
            assertNull(((SimpleDraweeView) kai.findViewById(R.id.guard2)).getController());
            // His public photo shows first; a tap opens it in the preview.
            assertNotNull(((SimpleDraweeView) kai.findViewById(R.id.iv_photo1)).getController());
            tap(kai, R.id.iv_photo1);
            Intent preview = shadowOf(kai).getNextStartedActivity();
            // The preview receives the photos as parcelable AlbumListBean items, and the first is
            // the seeded photo.
            assertEquals("http://img.example/k7.jpg", preview.<AlbumListBean>getParcelableArrayListExtra("photos").get(0).getImgURL());
            tap(kai, R.id.tv_follow);
            assertEquals(kai.getString(R.string.followed), ((TextView) kai.findViewById(R.id.tv_follow)).getText().toString());
            // The follow is stored on 10001's record while 10002's follows stays empty, so it was
            // recorded in the right direction.
            assertEquals("[10002]", backend.user(10001).get("follows").toString());
            assertEquals("[]", backend.user(10002).get("follows").toString());
            tap(kai, R.id.ll_living);
            assertEquals(RoomActivity.class.getName(), shadowOf(kai).getNextStartedActivity().getComponent().getClassName());

            tap(kai, R.id.rl_user_guar);
            // The guard link opens a web screen of type web_iron_fans.
            assertEquals("web_iron_fans", shadowOf(kai).getNextStartedActivity().getStringExtra("web_type"));

            tap(kai, R.id.img_more);
            // The popup's click listener is called directly with a fake Report item.
            shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(new RoboMenuItem(R.id.report));
            ReportActivity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(kai).getNextStartedActivity()).setup().get();
            report.findViewById(R.id.report_send).performClick();
            assertEquals(report.getString(R.string.report_pick_reason), ShadowToast.getTextOfLatestToast());
            ListView reasons = report.findViewById(R.id.report_reasons);
            // With the first reason picked, the second send goes through and finishes the screen.
            reasons.performItemClick(reasons, 0, 0);
            report.findViewById(R.id.report_send).performClick();
            Session.idle();
            assertTrue(report.isFinishing());

            tap(kai, R.id.img_more);
            shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(new RoboMenuItem(R.id.seal));
            Session.idle();
            // The seal dialog is found by its fragment tag after the looper has run.
            DialogFragment seal = (DialogFragment) kai.getSupportFragmentManager().findFragmentByTag("dialog_seal_fragment");
            seal.getView().findViewById(R.id.bt_seal_ok).performClick();
            // Confirming the seal adds 10002 to UserListManager's list.
            assertTrue(UserListManager.getInstance().containsUser(10002));
        } finally {
            // Stopping in finally shuts the backend and clears app.server whatever the outcome.
            Session.stop(backend);
        }
    }
}
