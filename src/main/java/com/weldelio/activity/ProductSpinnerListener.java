/*
 * Records the chosen product in the activity's form: each selection stores that ProductInfo's
 * productId, as a string, under the formValues key the activity's spinnerKey named when this listener was made.
 */
package com.weldelio.activity;

import android.view.View;
import android.widget.AdapterView;

import com.weldelio.model.ProductInfo;

import java.util.List;

final class ProductSpinnerListener implements AdapterView.OnItemSelectedListener {
	final AppointmentActivity activity;
	private final List products;
	private final String key;

	ProductSpinnerListener(AppointmentActivity activity, List products) {
		this.activity = activity;
		this.products = products;
		this.key = activity.spinnerKey;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view,
			int position, long id) {
		// The position indexes the products list given at construction, so that list must follow
		// the spinner's item order.
		activity.formValues.put(key, ((ProductInfo) products
				.get(position)).productId + "");
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}
}
