/*
 * Receives a string result and passes it straight to the wrapped TextView's setText; the parent
 * listener is kept as a reference.
 */
package com.weldelio.activity;

import android.widget.TextView;

final class TextViewCallback implements StringCallback {
	final AppointmentSubmitListener parent;
	private final TextView view;

	TextViewCallback(AppointmentSubmitListener parent, TextView view) {
		this.parent = parent;
		this.view = view;
	}

	@Override
	public final void onResult(String value) {
		this.view.setText(value);
	}
}
