/*
 * Handles feedback submission results for FeedActivity on the UI thread. Code 61 swaps the
 * progress dialog for a thanks alert whose dismissal ends the activity; 62 closes any progress
 * dialog and shows a reminder dialog.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.Utils;

final class FeedHandler extends Handler {
	final FeedActivity activity;

	FeedHandler(FeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 给意见反馈发送数据确认成功的消息,发送数据成功
		case 61:
			if (activity.progressDialog != null) {
				// If the progress dialog has already closed, the thanks alert and the log call are
				// both skipped.
				if (!activity.progressDialog.isShowing()) {
					break;
				}
				activity.progressDialog.dismiss();
				String message = activity.getResources().getString(R.string.thanks_msg);
				activity.alertDialog = Utils.showAlertDialog(activity,
						message, "", activity.getResources().getString(R.string.i_know), null,
						new FeedThanksOkListener(this));
				// The dismiss listener, not the OK button, ends the activity, so closing the alert
				// in any way returns the success result.
				activity.alertDialog
						.setOnDismissListener(new FeedThanksDismissListener(this));

			}
			Utils.log();
			break;
		case 62:
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			FeedActivity.showResultDialog(activity, activity.getResources().getString(R.string.remind),
					activity.getResources().getString(R.string.remind_feed_msg));
			break;
		default:
			break;
		}
	}
}
