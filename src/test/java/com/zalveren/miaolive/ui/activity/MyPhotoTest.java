/*
 * Runs the public-album upload path for user 10001. The media provider answers one picture, the
 * image grid picks it, the crop activity finishes it, and each result is passed back by hand to
 * the activity that started that step. The server first gets an album limit of 1, so the upload is
 * refused and MyPhotoActivity shows its upload-again dialog. Once the limit is removed, the
 * dialog's retry uploads the same picture and the album count reaches 2. The picture file is a
 * static field because Robolectric creates the provider instance, and the provider reads the file
 * from that field.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.GridView;

import app.fragment.AlbumListFragment;
import backend.Backend;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.UploadAgainDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MyPhotoTest {
    /**
     * Written by the test before the provider is queried; query reads it for its single row.
     */
    static File picture;

    /** The device's pictures: one JPEG. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Whatever the selection, the cursor holds one row; its five values must line up with the
         * columns the caller asks for.
         */
        @Override public Cursor query(Uri u, String[] columns, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(columns);
            // The two 60 values match the 60 by 60 bitmap written to the file.
            c.addRow(new Object[]{picture.getPath(), picture.getName(), picture.length(), 60, 60});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Luna picks and crops a picture for her public album; her album is full, so the upload fails and
     * the picture is offered again; once there is space, the retry uploads it and the album lists it.
     */
    @Test
    public void uploadToPublicAlbumWithRetry() throws Exception {
        Backend backend = Session.login(10001, "anchor1");
        try {
            // A limit of 1 with one photo already in the album makes the first upload fail.
            backend.user(10001).addProperty("albumLimit", 1);
            picture = File.createTempFile("pic", ".jpg");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Registers the provider under the authority media before the picker queries it.
            Robolectric.setupContentProvider(Media.class, "media");
            MyPhotoActivity photos = Robolectric.buildActivity(MyPhotoActivity.class).setup().get();
            Session.idle();
            AlbumListFragment album = (AlbumListFragment) photos.getSupportFragmentManager().getFragments().get(0);
            assertEquals(1, album.getItemCount());
            shadowOf(photos.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
            photos.findViewById(R.id.tv_updalod).performClick();
            Session.idle();
            Intent pick = shadowOf(photos).getNextStartedActivityForResult().intent;
            ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
            GridView images = grid.findViewById(R.id.image_grid);
            images.getAdapter().getView(1, null, images).findViewById(R.id.default_image).performClick();
            Intent cropping = shadowOf(grid).getNextStartedActivity();
            ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, cropping).setup().get();
            Session.idle();
            crop.onOptionsItemSelected(new RoboMenuItem(R.id.menu_id_complete));
            // Results go back from the inside out: the crop result to the grid first, then the
            // grid's result to the photo activity.
            shadowOf(grid).receiveResult(cropping, 1004, shadowOf(crop).getResultIntent());
            shadowOf(photos).receiveResult(pick, 1004, shadowOf(grid).getResultIntent());
            UploadAgainDialog again = null;
            // Polls up to 40 idle rounds for the failed upload to set the activity's
            // uploadAgainDialog field, read by reflection.
            for (int i = 0; i < 40 && again == null; i++) {
                Session.idle();
                again = ReflectionHelpers.getField(photos, "uploadAgainDialog");
            }
            assertTrue(again.isShowing());
            // The failed upload added nothing to the album.
            assertEquals(1, album.getItemCount());
            // Removing the limit on the server lets the retry succeed.
            backend.user(10001).remove("albumLimit");
            // The buttons sit in the third child of the dialog's content, and the second button is
            // the one clicked to retry.
            ViewGroup buttons = (ViewGroup) ((ViewGroup) again.getContentView()).getChildAt(2);
            buttons.getChildAt(1).performClick();
            // Polls until the album holds two items or 40 rounds pass.
            for (int i = 0; i < 40 && album.getItemCount() < 2; i++) {
                Session.idle();
            }
            assertEquals(2, album.getItemCount());
        } finally {
            Session.stop(backend);
        }
    }
}
