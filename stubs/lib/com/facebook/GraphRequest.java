// Stand-in for the Facebook SDK's com.facebook.GraphRequest. Only the "me" request is served: it
// answers, on the main thread, with the signed-in account's id and name (the app.signin.account
// setting, "id" or "id:name") and empty picture and age_range objects.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /**
     * Never read here; the real SDK sends these, such as the fields wanted.
     */
    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = me();
            if (callback != null) {
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }

    private JSONObject me() {
        String account = System.getProperty("app.signin.account", "");
        // No token or no account setting gives a null object; the id is the token's user id, not
        // the one in the setting.
        if (accessToken == null || account.isEmpty()) {
            return null;
        }
        int colon = account.indexOf(':');
        try {
            JSONObject me = new JSONObject();
            me.put("id", accessToken.getUserId());
            me.put("name", colon < 0 ? account : account.substring(colon + 1));
            me.put("picture", new JSONObject().put("data", new JSONObject().put("url", "")));
            me.put("age_range", new JSONObject());
            return me;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
