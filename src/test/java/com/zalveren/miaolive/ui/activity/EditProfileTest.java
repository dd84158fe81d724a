/*
 * Logs user 10003 in and edits the profile screen one field at a time: nickname, signature, gender
 * and avatar. Each editor is opened by clicking its row, found by its fragment tag, filled in and
 * saved through the fragment's save menu item. The looper is idled after each step, so the server
 * round trip and the screen update finish before the asserts. The avatar step supplies an image
 * file through the app.picker.file property and granted permissions, then checks the photo path
 * that UserManager holds.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.manager.UserManager;
import backend.Backend;

import java.io.File;
import java.io.FileOutputStream;

import com.shejiao.liveup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {
    /**
     * Assigned by the test before open or save is called, because both helpers read fragments from
     * it.
     */
    private EditProfileActivity activity;

    /**
     * Clicks a row, idles, then returns the editor inside the fragment found by tag; if no
     * fragment has that tag, the call fails with NullPointerException.
     */
    private EditText open(int layout, String tag, int editor) throws Exception {
        activity.findViewById(layout).performClick();
        Session.idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(editor);
    }

    /**
     * Saves through the fragment's options-item handler with a fake R.id.save menu item.
     */
    private void save(String tag) throws Exception {
        Fragment editor = activity.getSupportFragmentManager().findFragmentByTag(tag);
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        Session.idle();
    }

    /** Nickname, signature, gender and avatar change on the server and show; an empty nickname is refused, a long one cut to 15. */
    @Test
    public void nickAndSignChange() throws Exception {
        Backend backend = Session.login(10003, "secret");
        try {
            activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
            EditText nick = open(R.id.nickname_layout, "EditNickFragment", R.id.nick_editor);
            // Whitespace alone counts as empty, so the save is refused with the nick_empty toast.
            nick.setText("  ");
            save("EditNickFragment");
            assertEquals(activity.getString(R.string.nick_empty), ShadowToast.getTextOfLatestToast());
            nick.setText("Mia the nightingale");
            // The typed text has 19 characters, and the editor keeps only the first 15.
            assertEquals("Mia the nightin", nick.getText().toString());
            save("EditNickFragment");
            assertEquals("Mia the nightin", ((TextView) activity.findViewById(R.id.nickname)).getText().toString());

            EditText sign = open(R.id.sign_layout, "EditSignFragment", R.id.sign_editor);
            sign.setText("Night songs");
            sign.onEditorAction(EditorInfo.IME_ACTION_DONE); // the keyboard's Done key comes with no key event
            save("EditSignFragment");
            assertEquals("Night songs", ((TextView) activity.findViewById(R.id.sign)).getText().toString());

            activity.findViewById(R.id.sex_layout).performClick();
            Session.idle();
            View sexDialog = activity.getSupportFragmentManager().findFragmentByTag("ModifySexDialogFragment").getView();
            ((RadioButton) sexDialog.findViewById(R.id.radioMale)).setChecked(true);
            Thread.sleep(650);
            sexDialog.findViewById(R.id.ok).performClick();
            Session.idle();
            // Index 1 of the sex string array is the text expected once male is chosen.
            assertEquals(activity.getResources().getStringArray(R.array.sex)[1], ((TextView) activity.findViewById(R.id.sex)).getText().toString());

            File picked = File.createTempFile("head", ".jpg");
            try (FileOutputStream out = new FileOutputStream(picked)) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The property holds the path of the image the avatar flow is expected to use.
            System.setProperty("app.picker.file", picked.getPath());
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
            Thread.sleep(650);
            activity.findViewById(R.id.user_head_layout).performClick();
            Session.idle();
            // The stored photo path is expected to end with one that contains the user id 10003.
            assertTrue(UserManager.getInstance().copyUser().getPhoto().endsWith("/img/head/10003_1_s.jpg"));
        } finally {
            // Cleared in finally so later tests do not see this file path.
            System.clearProperty("app.picker.file");
            Session.stop(backend);
        }
    }
}
