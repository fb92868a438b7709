/*
 * Dismiss listener for a FeedActivity dialog. When its flag is set, it returns RESULT_OK with a
 * result extra of success and finishes the activity.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class FeedDismissListener implements DialogInterface.OnDismissListener {
	final FeedActivity activity;
	/**
	 * Fixed at construction; the only constructor sets it to false.
	 */
	private final boolean finishOnDismiss;

	FeedDismissListener(FeedActivity activity) {
		this.activity = activity;
		this.finishOnDismiss = false;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (finishOnDismiss) {
			Intent intent = new Intent();
			intent.putExtra("result", "success");
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
