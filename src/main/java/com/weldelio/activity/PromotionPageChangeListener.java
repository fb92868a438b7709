/*
 * Keeps the promotion title in step with the pager.
 */
package com.weldelio.activity;

import android.support.v4.view.ViewPager;

import com.weldelio.model.Promotion;

final class PromotionPageChangeListener implements ViewPager.OnPageChangeListener {
	final SalesPromotionActivity activity;

	PromotionPageChangeListener(SalesPromotionActivity activity) {
		this.activity = activity;
	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	public final void onPageSelected(int position) {
		// On each page selection, the title shows the subject of the item at the same index, so
		// items must be the list the adapter shows.
		activity.popTitle.setText(((Promotion) activity.items.get(position)).getSubject());
	}
}
