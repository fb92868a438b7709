/*
 * Dismisses MyfavActivity's shared dialog on click and leaves the selected position and the list
 * untouched.
 */
package com.weldelio.activity;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final MyfavActivity activity;

	CancelClickListener(MyfavActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.dialog.dismiss();
	}
}
