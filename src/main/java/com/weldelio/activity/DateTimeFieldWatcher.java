/*
 * Watches one form field and, after each text change, stores the activity's selectedDateTime under
 * this field's key in formValues; the before and on-change callbacks do nothing.
 */
package com.weldelio.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class DateTimeFieldWatcher implements TextWatcher {
	final AppointmentActivity activity;
	private final String key;

	DateTimeFieldWatcher(AppointmentActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		this.activity.formValues.put(this.key, this.activity.selectedDateTime);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
