// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient: its
// connection-failure listener, and a client that connects at once (Play services are available).
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public abstract class GoogleApiClient {
    private boolean connected;

    public void connect() {
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient() {
            };
        }
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
