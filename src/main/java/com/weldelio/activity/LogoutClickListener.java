/*
 * Logs the user out on click: clears the stored token and userid, shows a confirmation, opens the
 * login screen and closes the settings screen.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.weldelio.DHotelApplication;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.PrefsUtil;

final class LogoutClickListener implements View.OnClickListener {
	final UserSetActivity activity;

	LogoutClickListener(UserSetActivity userSetActivity) {
		activity = userSetActivity;
	}

	@Override
	public final void onClick(View v) {
		PrefsUtil.remove("token");
		PrefsUtil.remove("userid");
		// The application context is used so the toast does not depend on the activity finished
		// below.
		Toast.makeText(DHotelApplication.getInstance(), R.string.login_out_success, Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
