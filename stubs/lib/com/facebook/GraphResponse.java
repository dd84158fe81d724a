// Stand-in for the Facebook SDK's com.facebook.GraphResponse: the answer to a Graph request.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /** The request's error: the "me" request fails when no account is signed in. */
    public FacebookRequestError getError() {
        return jsonObject == null ? new FacebookRequestError("no signed-in account") : null;
    }
}
