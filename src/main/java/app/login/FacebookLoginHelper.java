/*
 * Wraps the Facebook SDK login flow for one screen. The constructor initializes the SDK and
 * creates a CallbackManager. setupLoginButton registers a login callback on the LoginManager
 * singleton, and handleActivityResult must feed activity results into that same manager. On
 * success the token is stored and an asynchronous Graph "me" request fetches profile fields, which
 * handleProfile passes to the CancelCallback listener. Cancel and error outcomes go straight to
 * the listener, and every outcome is dropped silently while no listener is set.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import authcore.CancelCallback;

import org.json.JSONObject;

public class FacebookLoginHelper {

    private Context context;
    private CancelCallback listener;
    private AccessToken accessToken;
    /**
     * Created in initSdk; the callback registered in setupLoginButton only fires if results are
     * forwarded through this same instance.
     */
    CallbackManager callbackManager;

    public FacebookLoginHelper(Context context) {
        this.context = context;
        initSdk();
    }

    private void initSdk() {
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Runs when the Graph request completes, after requestProfile has returned; a null profile
     * object is treated as failure.
     */
    private void handleProfile(AccessToken token, JSONObject object, GraphResponse response) {
        if (object != null) {
            String id = object.optString("id");
            String name = object.optString("name");
            String gender = object.optString("gender");
            String email = object.optString("email");
            JSONObject pictureObject = object.optJSONObject("picture");
            JSONObject ageRangeObject = object.optJSONObject("age_range");
            // Falls back to 21 when age_range is absent or its min is missing or zero: {"min":18}
            // gives 18, while no age_range gives 0 and then 21.
            int ageRangeMin = ageRangeObject != null ? ageRangeObject.optInt("min") : 0;
            if (ageRangeMin == 0) {
                ageRangeMin = 21;
            }
            JSONObject dataObject = pictureObject != null ? pictureObject.optJSONObject("data") : null;
            // Reads picture.data.url and yields an empty string if either nested object is
            // missing.
            String pictureUrl = dataObject != null ? dataObject.optString("url") : "";
            String locale = object.optString("locale");
            if (listener != null) {
                // Only id, token string, name and minimum age reach the listener; an error is
                // reported when the response object is null.
                listener.onLoginSuccess(id, token.getToken(), name, ageRangeMin);
            }
        } else if (listener != null) {
            // String.valueOf turns a missing response or error into the text "null", so the
            // listener always gets a non-null string.
            listener.onLoginError(String.valueOf(response != null ? response.getError() : null));
        }
    }

    public void requestProfile(AccessToken token) {
        GraphRequest request = GraphRequest.newMeRequest(token,
                (object, response) -> handleProfile(token, object, response));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name");
        request.setParameters(parameters);
        // Returns immediately; the result arrives later through the lambda above.
        request.executeAsync();
    }

    public void setupLoginButton(LoginButton loginButton) {
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Kept in a field so the token outlives the callback; it is overwritten on
                        // each successful login.
                        accessToken = loginResult.getAccessToken();
                        requestProfile(accessToken);
                    }

                    @Override
                    public void onCancel() {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        if (listener != null) {
                            listener.onLoginError(exception.toString());
                        }
                    }
                });
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the SDK's login request code instead of the incoming requestCode, so every
        // forwarded result is handled as a login result.
        callbackManager.onActivityResult(
                CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                resultCode,
                data
        );
    }

    /**
     * Static and independent of any helper instance, because it acts on the LoginManager
     * singleton.
     */
    public static void logOut2() {
        LoginManager.getInstance().logOut();
    }

    public void setListener(CancelCallback listener) {
        this.listener = listener;
    }
}
