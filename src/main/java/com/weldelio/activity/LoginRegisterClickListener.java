/*
 * Closes the login screen and opens SMSPublicGetAuthCodeActivity in its place; the intent targets
 * the class through the application context but is started from the activity.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.view.View;

import com.weldelio.DHotelApplication;

final class LoginRegisterClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginRegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
		Intent intent = new Intent();
		intent.setClass(DHotelApplication.getInstance(),
				SMSPublicGetAuthCodeActivity.class);
		activity.startActivity(intent);
	}
}
