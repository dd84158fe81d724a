// Stand-in for the Facebook SDK's com.facebook.AuthenticationToken (OpenID token of a login;
// this stand-in's logins carry none).
package com.facebook;

public final class AuthenticationToken {
    private final String token;

    public AuthenticationToken(String token) {
        this.token = token;
    }
}
