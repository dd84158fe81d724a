/*
 * Logs user 10002 in and opens the private album of user 10001, which lists one photo. Tapping
 * that photo must show BuyPhotosDialog, and pressing its confirm view must start
 * PreviewPhotoActivity, which stays open when built from the started intent.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import backend.Backend;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.fragment.BuyPhotosDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TAPrivatePhotoTest {
    /** Kai sees Luna's private album; the first tap asks to confirm buying, then the preview opens. */
    @Test
    public void privateAlbumConfirmThenPreview() throws Exception {
        Backend backend = Session.login(10002, "anchor2");
        try {
            TAPrivatePhotoActivity ta = Robolectric.buildActivity(TAPrivatePhotoActivity.class,
                    new Intent().putExtra("photo_useridx", 10001)).setup().get();
            Session.idle();
            ViewGroup grid = ta.findViewById(R.id.recyclerView);
            assertEquals(1, grid.getChildCount());
            grid.getChildAt(0).findViewById(R.id.rl_logo).performClick();
            Session.idle();
            // Taking the first fragment assumes the dialog is the only fragment the activity
            // holds.
            Fragment buy = ta.getSupportFragmentManager().getFragments().get(0);
            assertEquals(BuyPhotosDialog.class, buy.getClass());
            buy.getView().findViewById(R.id.tv_depends).performClick();
            // The preview is built from the intent the album activity started, so it receives the
            // same extras.
            PreviewPhotoActivity preview = Robolectric.buildActivity(PreviewPhotoActivity.class, shadowOf(ta).getNextStartedActivity()).setup().get();
            assertFalse(preview.isFinishing());
        } finally {
            Session.stop(backend);
        }
    }
}
