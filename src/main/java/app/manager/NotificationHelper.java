/*
 * Posts a fresh system notification on each call. The tap action comes from AlarmReceiver when
 * json parses to a Push; otherwise it relaunches the app through its launch intent, with the raw
 * json attached as the "json" extra.
 */
package app.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.Push;
import com.zalveren.miaolive.ui.receiver.AlarmReceiver;

/**
 * Shows a push message as a system notification that opens the push's room or page, else the app
 * with the push's data.
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "push";

    /**
     * Shared counter that gives each notification its own id and request code, so a new one
     * neither replaces an earlier notification nor overwrites that one's PendingIntent extras
     * through FLAG_UPDATE_CURRENT.
     */
    private static int nextId = 1;

    public static void showNotification(String title, String body, String json) {
        Context context = AppHolder.getInstance();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        // Registering a channel whose id already exists does not add a second one, so this can run
        // on every call.
        nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            // With no launcher activity an empty intent is used, so the notification still posts.
            intent = new Intent();
        }
        intent.putExtra("json", json);
        int id = nextId++;
        // The push's json is a Push: it opens its room or page as a scheduled push does.
        Push push = json == null ? null : new Gson().fromJson(json, Push.class);
        PendingIntent pendingIntent = push != null ? new AlarmReceiver().createPendingIntent(context, push)
                : PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.mipmap.icon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .build();
        nm.notify(id, notification);
    }
}
