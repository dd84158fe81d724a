// Stand-in for Snap Kit's com.snapchat.kit.sdk.login.models.UserDataResponse.
package com.snapchat.kit.sdk.login.models;

public class UserDataResponse {
    private final UserData data;

    public UserDataResponse(UserData data) {
        this.data = data;
    }

    public UserData getData() {
        return data;
    }
}
