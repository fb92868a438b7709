/*
 * Records a radio group's choice in the appointment form by storing the checked button's label
 * under a fixed key.
 */
package com.weldelio.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class AppointmentCheckListener implements RadioGroup.OnCheckedChangeListener {
	final AppointmentActivity activity;

	AppointmentCheckListener(AppointmentActivity appointmentActivity, String key) {
		activity = appointmentActivity;
		this.key = key;
	}

	private final String key;

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reads the group's current selection rather than checkedId, and a later change overwrites
		// the earlier label under the same key.
		int radioButtonId = group.getCheckedRadioButtonId();
		RadioButton radioButton = (RadioButton) activity.findViewById(radioButtonId);
		activity.formValues.put(key, radioButton.getText().toString());
	}
}
