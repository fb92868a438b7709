/*
 * Dialog button listener for FeedActivity whose only effect is to dismiss the dialog that was
 * clicked.
 */
package com.weldelio.activity;

import android.content.DialogInterface;

final class FeedDialogDismissListener implements
		DialogInterface.OnClickListener {
	final FeedActivity activity;

	FeedDialogDismissListener(FeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
