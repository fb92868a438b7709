/*
 * On click, asks AppointmentActivity.showDateTimeDialog for a value and, through a TextViewCallback,
 * writes the returned string into the TextView given at construction.
 */
package com.weldelio.activity;

import android.view.View;
import android.widget.TextView;

final class AppointmentSubmitListener implements View.OnClickListener {
	final AppointmentActivity activity;
	private final TextView view;

	AppointmentSubmitListener(AppointmentActivity activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		AppointmentActivity.showDateTimeDialog(activity, new TextViewCallback(this,
				this.view));
	}
}
