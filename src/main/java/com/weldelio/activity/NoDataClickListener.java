/*
 * Retry click handler that shows the loading view again and reloads the promotion list.
 */
package com.weldelio.activity;

import android.view.View;

final class NoDataClickListener implements View.OnClickListener {
	final SalesPromotionActivity activity;

	NoDataClickListener(SalesPromotionActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// 重新加载活动列表
		activity.noDataText.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.VISIBLE);
		// Emptying items first means PromotionHandler shows content only if the reload refills the
		// list.
		activity.items.clear();
		activity.loadActivityList();
	}
}
