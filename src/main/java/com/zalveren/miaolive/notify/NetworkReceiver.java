/*
 * Listens for connectivity broadcasts and passes the active network's extra info to the shared
 * socket as its network operator. Other actions, a missing ConnectivityManager, or a network that
 * is absent, unconnected or unavailable leave the socket unchanged.
 */
package com.zalveren.miaolive.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalveren.miaolive.net.BaseSocket;

public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (null == connectivityManager) {
                return;
            }

            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable()) {
                BaseSocket.getInstance().setNetOperator(activeNetwork.getExtraInfo());
            }
        }
    }
}
