/*
 * Click handler that asks for the next page of shops for the current keyword.
 */
package com.weldelio.activity;

import android.view.View;

/**
 * 加载下一页门店
 */
final class ShopMoreClickListener implements View.OnClickListener {

	final ShopActivity activity;

	ShopMoreClickListener(final ShopActivity shopActivity) {
		activity = shopActivity;
	}

	@Override
	public final void onClick(final View v) {
		activity.moreLayout.setVisibility(View.GONE);
		activity.moreLoadingLayout.setVisibility(View.VISIBLE);
		// Pages are numbered from 1 and hold 10 shops, so 20 loaded shops give 20/10+1 = 3; a
		// partial last page would repeat, but ShopHandler hides this button in that case.
		activity.pageNumber = activity.shopList.size() / 10 + 1;
		activity.loadShops(activity.keyword, activity.pageNumber);
	}
}
