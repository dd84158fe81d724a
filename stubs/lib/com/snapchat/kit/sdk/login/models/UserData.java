// Stand-in for Snap Kit's com.snapchat.kit.sdk.login.models.UserData.
package com.snapchat.kit.sdk.login.models;

public class UserData {
    private final MeData me;

    public UserData(MeData me) {
        this.me = me;
    }

    public MeData getMe() {
        return me;
    }
}
