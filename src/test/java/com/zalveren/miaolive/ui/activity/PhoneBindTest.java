/*
 * Logs user 10002 in, opens the phone bind screen from the profile, fills in the phone field and
 * asks for an SMS code, then tries a wrong code and a right one. The wrong code must give a toast,
 * and the right one must finish the screen and make the profile show the number masked in the
 * middle.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import backend.Backend;

import com.shejiao.liveup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneBindTest {
    /**
     * Each field is a compound view, so the text goes into its inner login_edit view.
     */
    private static void set(PhoneBindActivity a, int field, String text) {
        ((TextView) a.findViewById(field).findViewById(R.id.login_edit)).setText(text);
    }

    private static void tap(PhoneBindActivity a, int button) throws Exception {
        // Every tap waits 650 ms before it clicks, then idles the looper.
        Thread.sleep(650);
        a.findViewById(button).performClick();
        Session.idle();
    }

    /** Kai binds a phone with the SMS code (a wrong code is refused); the profile shows the number. */
    @Test
    public void bindPhoneWithSmsCode() throws Exception {
        Backend backend = Session.login(10002, "anchor2");
        try {
            EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
            profile.findViewById(R.id.phone_layout).performClick();
            PhoneBindActivity bind = Robolectric.buildActivity(PhoneBindActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
            set(bind, R.id.phone_edit_view, "13900000002");
            tap(bind, R.id.resend);
            // Requesting a code disables the resend button.
            assertFalse(bind.findViewById(R.id.resend).isEnabled());
            set(bind, R.id.sms_code_edit, "9999");
            tap(bind, R.id.btn_bind_phone);
            assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
            set(bind, R.id.sms_code_edit, "1234");
            tap(bind, R.id.btn_bind_phone);
            assertTrue(bind.isFinishing());
            // The middle four digits are masked, so 13900000002 shows as 139****0002.
            assertEquals("139****0002", ((TextView) profile.findViewById(R.id.phone)).getText().toString());
        } finally {
            Session.stop(backend);
        }
    }
}
