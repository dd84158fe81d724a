// Stand-in for Snap Kit's com.snapchat.kit.sdk.core.networking.AuthTokenManager.
package com.snapchat.kit.sdk.core.networking;

public interface AuthTokenManager {
    void startTokenGrant();
}
