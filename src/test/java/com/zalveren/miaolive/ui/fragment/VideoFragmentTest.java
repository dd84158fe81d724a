/*
 * Checks that the video fragment, given an Anchor parcelled into its arguments under "anchor",
 * starts playback in its PLVideoTextureView once attached. After the main looper is idled, both
 * the cover image and the loading layout must be hidden.
 */
package com.zalveren.miaolive.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Anchor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {
    /** Watching a room: the anchor's stream plays, and once it renders the cover and loading hide. */
    @Test
    public void playsAnchorStreamThenHidesCover() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Anchor anchor = new Anchor();
        anchor.setUserIdx(42);
        anchor.setFlv("rtmp://live.example/room42");
        Bundle args = new Bundle();
        // The test expects the fragment to read its anchor under exactly this argument key.
        args.putParcelable("anchor", anchor);
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Idling runs the commit and the callbacks posted during playback start before the view
        // checks below.
        shadowOf(Looper.getMainLooper()).idle();
        View root = fragment.getView();

        assertTrue(((PLVideoTextureView) root.findViewById(R.id.videoView)).isPlaying());
        // GONE rather than INVISIBLE is asserted, so a view that is merely made invisible while
        // keeping its layout space fails.
        assertEquals(View.GONE, root.findViewById(R.id.sd_bgView).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_loading).getVisibility());
    }
}
