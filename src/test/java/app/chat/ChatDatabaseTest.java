/*
 * Checks that the login store returns the login with the newest timestamp and that saving an
 * account again moves it back to the top. It also checks that deleting by idx removes rows until
 * none are left, and that an encrypted password comes back in the same text form and decrypts to
 * the original.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import app.crypto.Encryptor2;

import com.zalveren.miaolive.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatDatabaseTest {

    // The key LoginManager2 encrypts with and SplashActivity decrypts with.
    private static final byte[] KEY = "PASSWORD_KEY_PLACEHOLDER_32BYTES".getBytes();

    @Test
    public void lastLoginIsTheNewestAndKeepsItsEncryptedPassword() {
        ChatDatabase db = ChatDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The password is stored as the encryptor's output in Base64 without line breaks, the same
        // form it is decoded from below.
        String stored = Base64.encodeToString(Encryptor2.getInstance().encrypt(KEY, "s3cret"), Base64.NO_WRAP);
        db.saveLogin("ann", stored, 11, 0, 1000L);
        db.saveLogin("bob", "b-token", 22, 3, 2000L);
        assertEquals(22, db.getLastLogin().getIdx());

        // Saving the first account again at 3000 makes it newer than idx 22 at 2000; deleting 22
        // then leaves idx 11 as the latest login.
        db.saveLogin("ann", stored, 11, 0, 3000L);
        db.deleteLogin(22);
        User last = db.getLastLogin();
        assertEquals(11, last.getIdx());
        assertEquals("ann", last.getUid());
        assertEquals("s3cret", Encryptor2.getInstance().decrypt(KEY, Base64.decode(last.getPassword(), Base64.NO_WRAP)));

        db.deleteLogin(11);
        assertNull(db.getLastLogin());
    }
}
