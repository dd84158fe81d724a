// Stand-in for Google sign-in's com.google.android.gms.auth.api.signin.GoogleSignInResult.
package com.google.android.gms.auth.api.signin;

/**
 * No getStatus here, unlike Google's result.
 */
public class GoogleSignInResult {
    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
