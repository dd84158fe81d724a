// Stand-in for the Facebook SDK's com.facebook.FacebookCallback: how a login (or other request)
// ended.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
