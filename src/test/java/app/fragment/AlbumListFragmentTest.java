/*
 * Runs the album list fragment against a local backend started by the test and counts the items it
 * shows. The current user is set to idx 10001 through UserManager's private setUser, by
 * reflection. The expected single item is the public photo the server holds for that user.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.zalveren.miaolive.model.User;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.manager.UserManager;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AlbumListFragmentTest {
    private Backend backend;

    @After
    public void stop() {
        // Stops the backend and clears the app.server property so that later tests are not sent to
        // this server.
        backend.stop();
        System.clearProperty("app.server");
    }

    /** My public album lists the public photos the server holds for me (user 10001 has one). */
    @Test
    public void listsMyPublicPhotos() throws Exception {
        backend = Backend.start();
        User user = new User();
        user.setIdx(10001);
        // setUser is private, so it is made accessible before it is invoked on the singleton.
        Method setUser = UserManager.class.getDeclaredMethod("setUser", User.class);
        setUser.setAccessible(true);
        setUser.invoke(UserManager.getInstance(), user);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlbumListFragment fragment = new AlbumListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Polls up to 50 times, 20 ms apart (about one second), idling the main looper each time
        // so results posted to it are delivered.
        for (int i = 0; i < 50 && fragment.getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, fragment.getItemCount());
    }
}
