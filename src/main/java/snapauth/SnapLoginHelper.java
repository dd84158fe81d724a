/*
 * The constructor adds this helper to Snap Kit's login state controller, and release removes it,
 * so the controller's callbacks reach the inherited listener. startLogin only starts the token
 * grant; the rest happens in the callbacks. A granted token triggers a user-data query whose
 * fields go to onLoginSuccess. A failed grant is reported as a cancel, and a logout as a
 * successful logout result.
 */
package snapauth;

import android.app.Activity;

import com.snapchat.kit.sdk.SnapLogin;
import com.snapchat.kit.sdk.core.controller.LoginStateController;
import com.snapchat.kit.sdk.login.models.MeData;
import com.snapchat.kit.sdk.login.models.UserDataResponse;
import com.snapchat.kit.sdk.login.networking.FetchUserDataCallback;

import authcore.LoginHelper;

/**
 * Snapchat sign-in (Snap Kit): startLogin asks for a token; once granted, the account's external id
 * and display name are fetched and go to the listener.
 */
public class SnapLoginHelper extends LoginHelper implements LoginStateController.OnLoginStateChangedListener {

    /**
     * The query asks only for the two fields read in onSuccess.
     */
    private static final String ME_QUERY = "{me{externalId displayName}}";

    public SnapLoginHelper(Activity activity) {
        super(activity);
        SnapLogin.getLoginStateController(activity).addOnLoginStateChangedListener(this);
    }

    public void startLogin() {
        SnapLogin.getAuthTokenManager(activity).startTokenGrant();
    }

    @Override
    public void onLoginSucceeded() {
        // With no activity the fetch is skipped, so no listener call follows this login.
        if (activity == null) {
            return;
        }
        SnapLogin.fetchUserData(activity, ME_QUERY, null, new FetchUserDataCallback() {
            @Override
            public void onSuccess(UserDataResponse userDataResponse) {
                // A missing listener or a response without data ends quietly, with neither success
                // nor error reported.
                if (listener == null || userDataResponse == null || userDataResponse.getData() == null) {
                    return;
                }
                MeData me = userDataResponse.getData().getMe();
                // The display name is passed twice, after the external id, with 0 as the last
                // argument.
                listener.onLoginSuccess(me.getExternalId(), me.getDisplayName(), me.getDisplayName(), 0);
            }

            @Override
            public void onFailure(boolean isNetworkError, int statusCode) {
                if (listener != null) {
                    // Only the status code reaches the listener, for example "Snapchat: 401"; the
                    // network-error flag is not passed on.
                    listener.onLoginError("Snapchat: " + statusCode);
                }
            }
        });
    }

    @Override
    public void onLoginFailed() {
        if (listener != null) {
            // A failed grant counts as a cancel, not as an error.
            listener.onCancel();
        }
    }

    @Override
    public void onLogout() {
        if (listener != null) {
            listener.onLogoutResult(true);
        }
    }

    @Override
    public void release() {
        // The activity is read before super.release runs, and with no activity the removal is
        // skipped.
        if (activity != null) {
            SnapLogin.getLoginStateController(activity).removeOnLoginStateChangedListener(this);
        }
        super.release();
    }
}
