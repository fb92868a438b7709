/*
 * Updates AppointmentActivity's views from message codes: 1 builds the form, hides the loading
 * layout and shows the submit button, then re-enables it; 0 only re-enables it.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

final class AppointmentHandler extends Handler {
	final AppointmentActivity activity;

	AppointmentHandler(AppointmentActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		// The form is built before the loading layout is hidden, so the button never appears over
		// an empty screen.
		case 1:
			AppointmentActivity.buildForm(activity);
			activity.loadingLayout.setVisibility(View.GONE);
			activity.submitButton.setVisibility(Button.VISIBLE);
			// 继续执行 case 0，恢复提交按钮
		case 0:
			activity.submitButton.setEnabled(true);
			break;
		default:
			break;
		}
	}
}
