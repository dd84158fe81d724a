/*
 * Handles Firebase Cloud Messaging callbacks. A new push token is saved to preferences, and it is
 * sent over the shared socket when a user is signed in. An incoming message that carries a data
 * payload becomes a local notification built from its title, its body and its "json" entry.
 */
package com.zalveren.miaolive.notify;

import android.util.Log;

import app.manager.NotificationHelper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;

import java.util.Map;

import app.util3.PrefsUtils;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
    /**
     * The token is stored before the sign-in check, so it is kept even with no user; a positive
     * index on a fresh User counts as signed in, and only then is the token sent as bytes.
     */
    private void uploadPushToken(String token) {
        PrefsUtils.putString("google_push", token);
        User user = new User();
        if (user.getIdx() > 0) {
            BaseSocket.getInstance().setPushToken(token.getBytes());
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        RemoteMessage.Notification notification = remoteMessage.getNotification();

        String body = notification != null ? notification.getBody() : null;
        String title = notification != null ? notification.getTitle() : null;

        Log.e("===", title + ">>>" + body);
        Log.e("==111==", remoteMessage.getData().get("json") + "");
        // Only messages with a data payload show a notification, and title and body are passed as
        // null when the message has no notification part.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();
            NotificationHelper.showNotification(title, body, data.get("json"));
        }

        remoteMessage.getNotification();
    }

    @Override
    public void onNewToken(String refreshedToken) {
        Log.e("FirebaseInstance", refreshedToken);
        uploadPushToken(refreshedToken);
    }
}
