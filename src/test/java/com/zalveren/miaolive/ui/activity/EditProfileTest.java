package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import backend.Backend;

import com.shejiao.liveup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {
    private EditProfileActivity activity;

    private EditText open(int layout, String tag, int editor) throws Exception {
        activity.findViewById(layout).performClick();
        Session.idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(editor);
    }

    private void save(String tag) throws Exception {
        Fragment editor = activity.getSupportFragmentManager().findFragmentByTag(tag);
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        Session.idle();
    }

    /** Nickname and signature change on the server and show; an empty nickname is refused, a long one cut to 15. */
    @Test
    public void nickAndSignChange() throws Exception {
        Backend backend = Session.login(10003, "secret");
        try {
            activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
            EditText nick = open(R.id.nickname_layout, "EditNickFragment", R.id.nick_editor);
            nick.setText("  ");
            save("EditNickFragment");
            assertEquals(activity.getString(R.string.nick_empty), ShadowToast.getTextOfLatestToast());
            nick.setText("Mia the nightingale");
            assertEquals("Mia the nightin", nick.getText().toString());
            save("EditNickFragment");
            assertEquals("Mia the nightin", ((TextView) activity.findViewById(R.id.nickname)).getText().toString());

            open(R.id.sign_layout, "EditSignFragment", R.id.sign_editor).setText("Night songs");
            save("EditSignFragment");
            assertEquals("Night songs", ((TextView) activity.findViewById(R.id.sign)).getText().toString());
        } finally {
            Session.stop(backend);
        }
    }
}
