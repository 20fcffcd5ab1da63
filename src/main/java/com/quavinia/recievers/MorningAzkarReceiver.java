/*
 * Posts a "Morning Azkar" notification with the logo as its small icon on every broadcast this
 * receiver gets, ignoring the intent's contents.
 */
package com.quavinia.recievers;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavinia.R;

public class MorningAzkarReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        // Auto-cancel clears the notification when the user taps it.
        builder.setAutoCancel(true);
        builder.setTicker("Morning Azkar");
        builder.setContentTitle("Morning Azkar");
        builder.setSmallIcon(R.drawable.logo);

        builder.build();
        Notification myNotification = builder.getNotification();
        // Sharing id 11 with the evening receiver means only one of the two notifications is
        // shown; the later post replaces the earlier.
        notificationManager.notify(11, myNotification);
    }
}
