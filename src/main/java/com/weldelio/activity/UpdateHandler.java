/*
 * Drives the update download notification from messages: what 10002 carries progress, while 10001
 * and 10006 both remove notification 9999 and close the update screen.
 */
package com.weldelio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.weldelio.luzhoubaijiu88.R;

final class UpdateHandler extends Handler {
	final UpdateActivity activity;

	UpdateHandler(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 10001:
				activity.notificationManager.cancel(9999);
				activity.finish();
				break;
			case 10002:
				Bundle bundle = msg.getData();
				int length = bundle.getInt("completed");
				int total = bundle.getInt("total");
				// The Bundle's completed and total counts are turned into a percentage for the
				// progress bar, whose maximum is 100, and for the text label.
				int progress = UpdateActivity.percent(length, total);
				activity.notification.contentView.setProgressBar(R.id.progressBar1, 100, progress, false);
				activity.notification.contentView.setTextViewText(R.id.textView1, new StringBuilder(
						String.valueOf(progress)).append("%").toString());
				activity.notificationManager.notify(9999, activity.notification);
				// Reaching 100 or more removes the notification and finishes the activity, the
				// same as the closing messages.
				if (progress >= 100) {
					activity.notificationManager.cancel(9999);
					activity.finish();
				}
				break;
			case 10006:
				activity.notificationManager.cancel(9999);
				activity.finish();
				break;
			}
			super.handleMessage(msg);
		} catch (java.lang.Exception e) {
			e.printStackTrace();
		}
	}
}
