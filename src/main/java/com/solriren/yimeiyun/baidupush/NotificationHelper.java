/*
 * Posts a notification with the launcher icon, the default sound and auto-cancel, which opens
 * MessageActivity when tapped. Each call replaces the shared intent and PendingIntent. It gives
 * the PendingIntent a random request code, so FLAG_UPDATE_CURRENT does not merge it with an
 * earlier one. Notification ids cycle through 0 to 49, so the 51st call reuses id 0 and replaces
 * the first notification still showing.
 */
package com.solriren.yimeiyun.baidupush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.solriren.yimeiyun.R;
import com.solriren.yimeiyun.view.activity.MessageActivity;

/**
 * 显示推送通知
 */
public class NotificationHelper {
	
	private static String notificationServiceName = Context.NOTIFICATION_SERVICE;
	/**
	 * Next notification id. It is public and static, so it is shared by all callers.
	 */
	public static int notificationCounter = 0;

	private static Intent intent;
	private static PendingIntent pendingIntent;
	
	/**
	 * @param context 上下文
	 * @param title 通知的标题
	 * @param content 通知的内容
	 */
	public static void showNotification(Context context, String title, String content) {
		intent = new Intent(context,MessageActivity.class);
		NotificationManager nm = (NotificationManager) context.getSystemService(notificationServiceName);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK 	| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		pendingIntent = PendingIntent.getActivity(context, nextNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);

		NotificationCompat.Builder builder =
				new NotificationCompat.Builder(context)
						.setSmallIcon(R.drawable.ic_launcher)
						.setContentTitle(title)
						.setContentText(content);


		builder.setTicker("");
		builder.setLargeIcon(bm);
		builder.setAutoCancel(true);
		// 提醒方式：官方默认的
		builder.setDefaults(Notification.DEFAULT_SOUND);
		
		builder.setContentIntent(pendingIntent);

		nm.notify(notificationCounter, builder.build());
		notificationCounter++;
		// Wrap-around keeps ids in the range 0 to 49.
		if(notificationCounter == 50){
			notificationCounter = 0;
		}
	}
	
	public static int nextNotificationId(){
		// Integer.MAX_VALUE / 2 is 1073741823, and n lies in [0, 1073741824). The sum, cast to
		// int, therefore falls between 1073741823 and 2147483646, which never overflows.
		double n = Math.random() * (Integer.MAX_VALUE / 2 + 1);
		int nextId = (int) ((Integer.MAX_VALUE / 2) + n);
		
		return nextId;
	}
	
}
