/*
 * Retry click handler: it shows the loading layout again and asks the activity to request the shop
 * details once more.
 */
package com.weldelio.activity;

import android.view.View;

final class BusinessRetryListener implements View.OnClickListener {
	final BusinessActivity activity;

	BusinessRetryListener(BusinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.requestCorpInfo();
	}
}
