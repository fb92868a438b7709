/*
 * OK button of the thanks alert; dismissing the alert triggers FeedThanksDismissListener, which
 * finishes the activity.
 */
package com.weldelio.activity;

import android.view.View;

final class FeedThanksOkListener implements View.OnClickListener {
	final FeedHandler handler;

	FeedThanksOkListener(FeedHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(View v) {
		handler.activity.alertDialog.dismiss();
	}
}
