/*
 * Builds and posts a single status-bar notification from the constructor. Type 5 opens
 * AppointmentListDetailActivity. Any other type opens MessageActivity with the title and content
 * as extras. A tap opens the activity and removes the notification. Any exception is printed and
 * swallowed, so constructing the object never throws.
 */
package com.weldelio.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.weldelio.DHotelApplication;
import com.weldelio.activity.AppointmentListDetailActivity;
import com.weldelio.activity.MessageActivity;
import com.weldelio.luzhoubaijiu88.R;

/**
 * 封装发送消息提醒与显示
 * 
 * 
 */
public final class NotificationHelper {
	private Context context;
	private String title = "";
	private String content = "";
	private int type = 0;
	private String subtitle = "";
	private int priority = 0;
	private String packageName = "";
	/**
	 * The default is always overwritten by the constructor's id argument.
	 */
	private int notifyId = 7777;

	private Notification notification;
	private NotificationManager notificationManager;

	public NotificationHelper(Context context, String title, String content,
			int type, String subtitle, int priority, int id) {
		this.context = context;

		this.title = title;
		this.content = content;
		this.type = type;
		this.subtitle = subtitle;
		this.priority = priority;
		this.notifyId = id;
		try {
			packageName = DHotelApplication.getInstance().getPackageName();

			notification = new Notification(R.drawable.icon, this.title,
					System.currentTimeMillis());
			// 设置通知标题
			notification.icon = R.drawable.icon;
			Intent notificationIntent = new Intent();
			if (this.type == 5) {
				notificationIntent.setClass(this.context,
						AppointmentListDetailActivity.class);

			} else {
				notificationIntent.setClass(this.context, MessageActivity.class);
				notificationIntent.putExtra("title", this.title);
				notificationIntent.putExtra("content", this.content);

			}

			// A data URI that changes each call makes each Intent distinct, so PendingIntent with
			// request code 0 and FLAG_UPDATE_CURRENT does not reuse an earlier intent's extras.
			notificationIntent.setData(Uri.parse("custom://"
					+ System.currentTimeMillis()));
			notificationIntent
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			Bundle bundle = new Bundle();
			// Every intent carries first = true, whichever activity it targets.
			bundle.putBoolean("first", true);
			notificationIntent.putExtras(bundle);

			PendingIntent pi = PendingIntent.getActivity(this.context, 0,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			notification.contentIntent = pi;
			// FLAG_AUTO_CANCEL removes the notification when the user taps it.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			// 设置展开通知抽屉标题
			notification.setLatestEventInfo(this.context, this.title, "", pi);

			// notify with an id already in use replaces that notification instead of adding
			// another.
			notificationManager = (NotificationManager) this.context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// 发送通知栏
			notificationManager.notify(notifyId, notification);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
