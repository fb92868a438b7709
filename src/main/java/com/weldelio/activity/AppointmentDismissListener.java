/*
 * Click listener that closes the dialog held by the given AppointmentActivity whenever its view is
 * tapped.
 */
package com.weldelio.activity;

import android.view.View;

final class AppointmentDismissListener implements android.view.View.OnClickListener {

	final AppointmentActivity activity;

	AppointmentDismissListener(AppointmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}

}
