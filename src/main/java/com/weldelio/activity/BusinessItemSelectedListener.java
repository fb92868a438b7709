/*
 * Keeps the gallery position label current as the user moves through the shop images.
 */
package com.weldelio.activity;

import android.view.View;
import android.widget.AdapterView;

final class BusinessItemSelectedListener implements
		AdapterView.OnItemSelectedListener {

	final BusinessActivity activity;

	BusinessItemSelectedListener(BusinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// position is zero-based, so selecting the third of 5 images shows 3/5.
		activity.selectNumView.setText(((position + 1)) + "/" + activity.corpInfo.getImages().size());
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapter) {
		// do nothing
	}
}
