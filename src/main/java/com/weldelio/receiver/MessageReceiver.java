/*
 * Receives push-message broadcasts, reads their extras, and passes a message on only when its
 * package name matches Utils.packageName or, when no package name is given, its tenant id matches
 * LogoActivity.tenantId. showMessage sets a flag in the "DHotelService" preferences by message
 * type, saves types 4 and 6 through MessageDao, then shows the message as an AlertActivity or a
 * notification depending on showlocation.
 */
package com.weldelio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.weldelio.DHotelApplication;
import com.weldelio.database.MessageDao;
import com.weldelio.activity.AlertActivity;
import com.weldelio.activity.LogoActivity;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.Record;
import com.weldelio.util.Utils;
import com.weldelio.util.NotificationHelper;
import com.weldelio.util.EventReporter;

public final class MessageReceiver extends BroadcastReceiver {
	/**
	 * Any exception here is printed and dropped, so a failed save or launch never reaches
	 * onReceive.
	 */
	private static void showMessage(int type, String title, String message,
									String id, String createTime, int showlocation, int actionType,int messageId) {
		try {
			SharedPreferences.Editor editor = DHotelApplication.getInstance()
					.getSharedPreferences("DHotelService",0).edit();

			// Type 1 and any type not listed write no flag, but the commit below still runs.
			switch (type) {
				case 1:
					break;
				case 2: // 商家
					editor.putBoolean("business", true);
					break;
				case 3: // POP通知
					EventReporter.reportEvent(DHotelApplication.getInstance(), "sh", "PT01", "", id, Utils.encode(DHotelApplication.getInstance().getString(R.string.service)));
					editor.putBoolean("pop", true);
					break;
				case 4:
				case 6:
					editor.putBoolean("message", true);

					Record record = new Record();
					record.setMessageId(messageId);
					record.setTitle(title);
					record.setType(type);
					record.setContent(message);
					record.setCreateTime(createTime);
					MessageDao.saveMessage(record);
					break;
			}
			// commit() writes synchronously, so the flags are on disk before any alert or
			// notification appears.
			editor.commit();

			Utils.log();
			// A showlocation other than 1 or 2 still sets flags and saves records but shows
			// nothing.
			if (showlocation == 1) {
				Intent alertIntent = new Intent(
						DHotelApplication.getInstance(), AlertActivity.class);
				alertIntent.putExtra("title", title);
				alertIntent.putExtra("content", message);
				alertIntent.putExtra("type", type);
				alertIntent.putExtra("id", id);
				alertIntent.putExtra("action_type", actionType);
				alertIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				// NEW_TASK is required because the activity is started from the application
				// context rather than from an activity.
				alertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				DHotelApplication.getInstance().startActivity(alertIntent);
			} else if (showlocation == 2) {
				// The modulo keeps the millisecond clock within a non-negative int, e.g.
				// 1,700,000,000,000 gives 1,340,435,223.
				int notificationId = Long.valueOf(System.currentTimeMillis()
						% Integer.MAX_VALUE).intValue();
				new NotificationHelper(
						DHotelApplication.getInstance(), title, message, type,
						id, actionType, notificationId);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored.
		if ("org.android.dyd.msg.MessageReceiver".equals(intent.getAction()))
		{
			String notificationId = intent.getStringExtra("NOTIFICATION_ID");
			String apiKey = intent.getStringExtra("NOTIFICATION_API_KEY");
			String title = intent.getStringExtra("NOTIFICATION_TITLE");
			String content = intent.getStringExtra("NOTIFICATION_MESSAGE");

			String notificationUri = intent.getStringExtra("NOTIFICATION_URI");
			String notificationFrom = intent.getStringExtra("NOTIFICATION_FROM");
			String packetId = intent.getStringExtra("PACKET_ID");
			String packageName = intent.getStringExtra("NOTIFICATION_PACKAGENAME");
			String tenantId = intent.getStringExtra("NOTIFICATION_TENANTID");
			String infoId = intent.getStringExtra("NOTIFICATION_INFOID");
			// Missing int extras default to 0, so type 0 matches no case and location 0 shows
			// nothing.
			int infoType = intent.getIntExtra("NOTIFICATION_INFOTYPE", 0);
			int showLocation = intent.getIntExtra("NOTIFICATION_SHOWLOCATION", 0);
			int actionType = intent.getIntExtra("NOTIFICATION_PROMOTIONTYPE", 0);
			String createTime = intent.getStringExtra("NOTIFICATION_CREATETIME");
			int userId = intent.getIntExtra("NOTIFICATION_USERID", 0);
			int messageId = intent.getIntExtra("NOTIFICATION_MESSAGEID", 0);

			// loads the stored package name and tenant id before comparing
			Utils.collectDeviceInfo();
			// A non-empty package name takes priority. The tenant id is checked only when the
			// package name is null or empty, and if both are empty the message is dropped.
			if (packageName != null && !packageName.equals("")) {
				if (packageName.equals(Utils.packageName))
					showMessage(infoType, title, content, infoId, createTime, showLocation, actionType, messageId);
			} else if (tenantId != null && !tenantId.equals("")) {
				if (tenantId.equals(LogoActivity.tenantId))
					showMessage(infoType, title, content, infoId, createTime, showLocation, actionType, messageId);
			}
		}
	}
}
