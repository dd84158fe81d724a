/*
 * Checks that values written through the numbered put variants of PrefsUtils come back through
 * getters with other numbers, so all of them share one preference store.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsUtilsTest {

    @Test
    public void numberedVariantsShareOneFile() {
        // The login history is saved with putString3 and read back with getString2.
        PrefsUtils.putString3("login_user", "[{\"idx\":7}]");
        assertEquals("[{\"idx\":7}]", PrefsUtils.getString2("login_user", ""));
        PrefsUtils.putBoolean3("tourist_first_install", false);
        // The default true would come back if nothing were stored, so false shows that
        // putBoolean3's write is what getBoolean reads.
        assertFalse(PrefsUtils.getBoolean("tourist_first_install", true));
    }
}
