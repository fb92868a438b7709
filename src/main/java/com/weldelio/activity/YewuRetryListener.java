/*
 * Retries loading the business list, showing the loading view again before calling
 * loadBusinessList.
 */
package com.weldelio.activity;

import android.view.View;

final class YewuRetryListener implements View.OnClickListener {
	final YewuActivity activity;

	YewuRetryListener(YewuActivity yewuActivity) {
		activity = yewuActivity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.loadingLayout.setVisibility(View.VISIBLE);
		this.activity.loadBusinessList();
	}
}
