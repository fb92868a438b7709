/*
 * Exit button of the network dialog: closes the dialog, then finishes LogoActivity.
 */
package com.weldelio.activity;

import android.view.View;

final class LogoExitListener implements View.OnClickListener {
	final LogoActivity activity;

	LogoExitListener(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.networkDialog.dismiss();
		activity.finish();
	}
}
