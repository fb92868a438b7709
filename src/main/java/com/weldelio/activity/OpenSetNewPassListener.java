/*
 * Opens the set-new-password screen from user settings with jumpType 1; the settings screen is not
 * finished, so going back returns to it.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.view.View;

final class OpenSetNewPassListener implements View.OnClickListener {
	final UserSetActivity activity;

	OpenSetNewPassListener(UserSetActivity userSetActivity) {
		activity = userSetActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, SMSetNewPassActivity.class);
		intent.putExtra("jumpType", 1);
		activity.startActivity(intent);
	}
}
