/*
 * Turns each incoming Firebase message into a system notification whose tap opens
 * NotificationDetailsActivity. The notification body becomes the text, while the data payload's
 * type and content are passed as extras under the keys that activity reads when the is_foreground
 * marker is present. A random number is used both as the pending intent's request code and as the
 * notification id.
 */
package com.quavinia.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quavinia.NotificationDetailsActivity;
import com.quavinia.R;
import com.quavinia.utilies.Utility;

import java.util.Map;
import java.util.Random;

public class FCMService extends FirebaseMessagingService{
	
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		super.onMessageReceived(remoteMessage);
		Log.e("Coming_Not","HIHIHI");
		RemoteMessage.Notification mNotification = remoteMessage.getNotification();
		String body = mNotification.getBody();
		Map<String, String> dataPayload = remoteMessage.getData();
		// use these data to show custom images on notifications
		String type = dataPayload.get("type");
		String content = dataPayload.get("content");
		Intent intent = new Intent(getBaseContext(), NotificationDetailsActivity.class);
		// This marker makes NotificationDetailsActivity read notification_type and
		// notification_content instead of the plain keys.
		intent.putExtra("is_foreground", true);
		// If type matches neither value, no notification_type extra is put and the activity falls
		// back to its "" default.
		if(Utility.stringMatch(type,"text")){
			intent.putExtra("notification_type","text");
		}else if(Utility.stringMatch(type,"image")){
			intent.putExtra("notification_type","image");
		}
		intent.putExtra("notification_content", content);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Random rand = new Random();
		int lower = 0;
		int higher = 1000000;
		// With lower 0 the number lies in 0 to 999999; distinct request codes keep each message's
		// pending intent and its extras apart, and distinct ids let notifications stack instead of
		// replacing one another.
		int randomNum = rand.nextInt(higher) + lower;
		// FLAG_ONE_SHOT lets this pending intent be sent only once.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, randomNum, intent, PendingIntent.FLAG_ONE_SHOT);

		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.ic_notification)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo))
				.setContentTitle(getString(R.string.way_to_allah))
				.setContentText(body)
				.setAutoCancel(true)
				.setSound(defaultSoundUri)
				.setContentIntent(pendingIntent);

		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.notify(randomNum, notificationBuilder.build());
	}
}
