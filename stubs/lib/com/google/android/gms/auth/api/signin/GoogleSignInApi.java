// Stand-in for Google sign-in's com.google.android.gms.auth.api.signin.GoogleSignInApi. A sign-in
// result carries the account that the app.signin.account setting names ("id" or "id:name"); with
// the setting empty the sign-in failed (was cancelled). The sign-in intent names Google's sign-in
// screen, whose result the app reads back with getSignInResultFromIntent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public interface GoogleSignInApi {
    GoogleSignInResult getSignInResultFromIntent(Intent data);

    default Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    GoogleSignInApi DEFAULT = data -> {
        String account = System.getProperty("app.signin.account", "");
        if (account.isEmpty()) {
            return new GoogleSignInResult(null);
        }
        int colon = account.indexOf(':');
        return new GoogleSignInResult(colon < 0 ? new GoogleSignInAccount(account, account)
                : new GoogleSignInAccount(account.substring(0, colon), account.substring(colon + 1)));
    };
}
