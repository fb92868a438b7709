/*
 * Ends FeedActivity when the thanks alert closes, returning RESULT_OK with a result extra of
 * success to whatever started it.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class FeedThanksDismissListener implements
		DialogInterface.OnDismissListener {
	final FeedHandler handler;

	FeedThanksDismissListener(FeedHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		Intent intent = new Intent();
		intent.putExtra("result", "success");
		handler.activity.setResult(Activity.RESULT_OK, intent);
		handler.activity.finish();
	}
}
