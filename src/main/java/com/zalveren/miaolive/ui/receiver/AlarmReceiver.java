/*
 * Turns an alarm broadcast carrying a Push into a system notification, but only while a user is
 * logged in. onReceive takes the Push from the "bundle" extra and builds the tap action with
 * createPendingIntent. It then posts an auto-cancelling notification that uses the push id as its
 * notification id. createPendingIntent picks the target by message type: 1 opens a live room, 2
 * opens a web page, and any other value launches the app.
 */
package com.zalveren.miaolive.ui.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import app.manager.UserManager;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Push;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Alarms that fire after logout produce no notification.
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("bundle");
        Push push = bundle.getParcelable("push");
        if (push == null) {
            return;
        }
        // Each null check below ends the broadcast silently, with nothing posted.
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        PendingIntent pendingIntent = createPendingIntent(context, push);
        if (pendingIntent == null) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getString(R.string.app_name))
                .setContentText(push.getContent())
                .setContentIntent(pendingIntent)
                .setTicker(push.getContent())
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.small_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon));
        Notification notification = builder.build();
        // A later push with the same id replaces this notification instead of adding a second one.
        nm.notify(push.getId(), notification);
    }

    /**
     * 创建用于notification的PendingIntent
     */
    public PendingIntent createPendingIntent(Context context, Push push) {
        Intent intent;
        int msgType = push.getMsgType();
        // Type 1 builds an Anchor holding only the user index, room id, server id and stream URL
        // copied from the push.
        if (msgType == 1) {
            Anchor anchor = new Anchor();
            anchor.setUserIdx(push.getUserIdx());
            anchor.setRoomId(push.getRoomId());
            anchor.setServerId(push.getServerId());
            anchor.setFlv(push.getFlv());
            intent = RoomActivity.createIntent(context, anchor);
        } else if (msgType == 2) {
            intent = new Intent(context, WebActivity.class);
            // Type 2 passes the push's http field as the page URL and an empty web type.
            intent.putExtra("web_type", "");
            intent.putExtra("web_url", push.getHttp());
        } else {
            // Every other type opens the package's launch activity.
            intent = context.getPackageManager().getLaunchIntentForPackage("com.shejiao.liveup");
        }
        // The push id also serves as the request code. With FLAG_UPDATE_CURRENT, a repeated id
        // aimed at the same target reuses the existing PendingIntent and replaces its extras.
        // Different ids keep separate PendingIntents.
        return PendingIntent.getActivity(context, push.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
