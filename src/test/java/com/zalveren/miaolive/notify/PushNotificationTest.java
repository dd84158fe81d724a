package com.zalveren.miaolive.notify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void dataPushShowsANotificationThatOpensTheAppWithItsJson() {
        Bundle message = new Bundle();
        message.putString("gcm.notification.title", "Live now");
        message.putString("gcm.notification.body", "Ann is live");
        message.putString("json", "{\"msgtype\":1,\"roomid\":5}");
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onMessageReceived(new RemoteMessage(message));

        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Live now", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ann is live", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("{\"msgtype\":1,\"roomid\":5}",
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getStringExtra("json"));
    }
}
