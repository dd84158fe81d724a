/*
 * Holds a TwitterAuthClient made at construction. startLogin runs its authorize flow with a
 * callback that hands the session's user id and name to onLoginSuccess, or the exception message
 * to onLoginError. The callback fires only after the screen forwards its activity result through
 * handleActivityResult. After release the client is null, so later forwarded results are dropped.
 */
package twitterauth;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import authcore.LoginHelper;

/**
 * Twitter sign-in: startLogin opens Twitter's authorize step, whose result (request code 140) the
 * screen hands to handleActivityResult; the signed-in account goes to the listener.
 */
public class TwitterLoginHelper extends LoginHelper {

    private TwitterAuthClient authClient;

    public TwitterLoginHelper(Activity activity) {
        super(activity);
        authClient = new TwitterAuthClient();
    }

    /**
     * The activity passed here, not the one given to the constructor, hosts the authorize step.
     */
    public void startLogin(Activity activity) {
        authClient.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                TwitterSession session = result.data;
                if (listener != null) {
                    // The numeric id is turned into text (12345 becomes "12345"); the user name is
                    // passed twice, then 0.
                    listener.onLoginSuccess(String.valueOf(session.getUserId()), session.getUserName(),
                            session.getUserName(), 0);
                }
            }

            @Override
            public void failure(TwitterException exception) {
                if (listener != null) {
                    listener.onLoginError(exception.getMessage());
                }
            }
        });
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // After release the client is null, so a late result is ignored instead of throwing.
        if (authClient != null) {
            authClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void release() {
        super.release();
        authClient = null;
    }
}
