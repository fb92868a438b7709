/*
 * Pressing Back on the network dialog closes it and finishes LogoActivity, ignoring key repeats.
 * Returning false leaves the event to the dialog's default handling.
 */
package com.weldelio.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class LogoKeyListener implements DialogInterface.OnKeyListener {
	final LogoActivity activity;

	LogoKeyListener(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			activity.networkDialog.dismiss();
			activity.finish();
		}
		return false;
	}
}
