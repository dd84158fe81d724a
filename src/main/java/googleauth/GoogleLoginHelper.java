/*
 * Builds a Google API client with the default sign-in options and keeps it for the helper's life.
 * The activity and listener come from LoginHelper: the activity starts the sign-in screen, and the
 * listener hears the outcome. connect only connects a client that is not yet connected, so
 * repeated calls do nothing more. handleResult is the only place the listener is called.
 */
package googleauth;

import android.app.Activity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

import authcore.LoginHelper;

/**
 * Google sign-in: signIn opens Google's sign-in screen for result RC_SIGN_IN; the screen reads the
 * result with Auth.GoogleSignInApi and hands it to handleResult, which tells the listener.
 */
public class GoogleLoginHelper extends LoginHelper {

    /**
     * The screen's onActivityResult compares its request code with this value to know the result
     * came from sign-in.
     */
    public static final int RC_SIGN_IN = 9001;

    private GoogleApiClient apiClient;

    /**
     * The client is only built here, not connected; failedListener hears when a later connect
     * fails.
     */
    public GoogleLoginHelper(Activity activity, GoogleApiClient.OnConnectionFailedListener failedListener) {
        super(activity);
        apiClient = new GoogleApiClient.Builder(activity)
                .addOnConnectionFailedListener(failedListener)
                .addApi(Auth.GOOGLE_SIGN_IN_API,
                        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build())
                .build();
    }

    public void signIn() {
        activity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(apiClient), RC_SIGN_IN);
    }

    public void connect() {
        if (!apiClient.isConnected()) {
            apiClient.connect();
        }
    }

    /**
     * With no listener the result is dropped; a null or unsuccessful result is reported as
     * onCancel, never as an error.
     */
    public void handleResult(GoogleSignInResult result) {
        if (listener == null) {
            return;
        }
        if (result == null || !result.isSuccess()) {
            listener.onCancel();
            return;
        }
        GoogleSignInAccount account = result.getSignInAccount();
        // The display name fills both the second and third arguments, and the last is passed as 0.
        listener.onLoginSuccess(account.getId(), account.getDisplayName(), account.getDisplayName(), 0);
    }
}
