/*
 * Shows login outcomes for LoginActivity: 100 a success toast, 101 a disabled-account or
 * failed-login message depending on loginStatus, and 102 a submission-failure message.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.weldelio.DHotelApplication;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.Utils;

final class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			// Uses the application context because LoginCallback finishes the activity right after
			// sending 100.
			Toast.makeText(DHotelApplication.getInstance(),
					R.string.login_success, Toast.LENGTH_SHORT).show();
			break;
		case 101:
			if ("0".equals(activity.loginStatus)) {
				Utils.showMessage(activity.context, activity.getString(R.string.login_disable));
			} else {
				Utils.showMessage(activity.context, activity.getString(R.string.login_fail_msg));
			}
			break;
		case 102:
			Utils.showMessage(activity.context, activity.getString(R.string.login_fail_commit));
			break;
		}
	}
}
