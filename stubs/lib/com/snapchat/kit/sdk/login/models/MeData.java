// Stand-in for Snap Kit's com.snapchat.kit.sdk.login.models.MeData.
package com.snapchat.kit.sdk.login.models;

public class MeData {
    private final String externalId;
    private final String displayName;

    public MeData(String externalId, String displayName) {
        this.externalId = externalId;
        this.displayName = displayName;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
