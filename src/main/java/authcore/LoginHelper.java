package authcore;

import android.app.Activity;

/**
 * Base of the third-party sign-in helpers: holds the screen that signs in and the listener told how
 * the sign-in ended; release() lets both go when the screen is destroyed.
 */
public class LoginHelper {

    protected Activity activity;
    protected CancelCallback listener;

    public LoginHelper(Activity activity) {
        this.activity = activity;
    }

    public void setListener(CancelCallback listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
        activity = null;
    }
}
