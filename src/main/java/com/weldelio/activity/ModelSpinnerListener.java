/*
 * Records the chosen model in the activity's form: each selection stores that ShopInfo's getType()
 * result, as a string, under the key the activity's spinnerKey named when this listener was made.
 */
package com.weldelio.activity;

import android.view.View;
import android.widget.AdapterView;

import com.weldelio.model.ShopInfo;

import java.util.List;

final class ModelSpinnerListener implements AdapterView.OnItemSelectedListener {
	final AppointmentActivity activity;
	private final List models;
	private final String key;

	ModelSpinnerListener(AppointmentActivity activity, List models) {
		this.activity = activity;
		this.models = models;
		this.key = activity.spinnerKey;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view,
			int position, long id) {
		// The position indexes the models list, so that list must follow the spinner's item order.
		activity.formValues.put(key, ((ShopInfo) models
				.get(position)).getType() + "");
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}
}
