/*
 * On each broadcast it receives, posts a notification showing one randomly chosen entry of the
 * auto_azkar string array, but only while the "auto_azkar" preference toggled in AutoAzkarFragment
 * is on.
 */
package com.quavinia;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavinia.utilies.MySharedPreferences;

import java.util.Random;

public class ScreenReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if(new MySharedPreferences(context).getBoolean("auto_azkar")){
			String[] autoAzkar=context.getResources().getStringArray(R.array.auto_azkar);
			Random randomGenerator=new Random();
			// nextInt(length) yields 0 to length-1, so with 5 entries the index is 0 to 4.
			int randNum=randomGenerator.nextInt(autoAzkar.length);
			NotificationManager manager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder notif=new Notification.Builder(context);
			notif.setAutoCancel(true);
			notif.setTicker(autoAzkar[randNum]);
			notif.setContentInfo(autoAzkar[randNum]);
			notif.setSmallIcon(R.drawable.logo);
			notif.build();
			Notification myNotification=notif.getNotification();
			// Every post uses the fixed id 11, so a new notification replaces the previous one
			// instead of stacking.
			manager.notify(11,myNotification);
			
		}
	}

}
