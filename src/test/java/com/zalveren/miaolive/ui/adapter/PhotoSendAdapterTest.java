/*
 * Checks under Robolectric that the photo-sending adapter binds one local image item into its view
 * holder. The test writes a real 30x20 PNG into the cache directory and builds the adapter over a
 * one-item list. It then creates and binds the holder for position 0. Finally it checks the
 * checkbox state, the width of the decoded bitmap and the tag that a logo click hands to the
 * listener.
 */
package com.zalveren.miaolive.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.zalveren.miaolive.model.UploadAgainInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoSendAdapterTest {
    /** The holder's views come from its Butter Knife binding; the photo file shows; a click reports its position. */
    @Test
    public void showsLocalPhotoAndReportsClickedPosition() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real encoded file is needed because the test reads the width back from the decoded
            // drawable. The 30 wide by 20 high size keeps width and height distinguishable.
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoSendAdapter adapter = new PhotoSendAdapter(context,
                Collections.singletonList(new UploadAgainInfo(photo.getAbsolutePath(), "photo", true)));
        List<Object> clicked = new ArrayList<>();
        // The listener records only the clicked view's tag, so the position appears only if
        // binding stores it as that tag.
        adapter.setClickListener(v -> clicked.add(v.getTag()));
        PhotoSendAdapter.ItemViewHolder holder =
                (PhotoSendAdapter.ItemViewHolder) adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);

        assertTrue(holder.cbSelPhoto.isChecked());
        assertEquals(30, ((BitmapDrawable) holder.sdLogo.getDrawable()).getBitmap().getWidth());
        holder.sdLogo.performClick();
        // One click on the logo at position 0 must yield exactly one recorded tag, the Integer 0.
        assertEquals(Collections.singletonList(0), clicked);
    }
}
