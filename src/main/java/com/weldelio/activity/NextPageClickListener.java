/*
 * Requests the next favorites page: it swaps the more button for a loading view, advances
 * currentPage and then loads that page.
 */
package com.weldelio.activity;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {
	final MyfavActivity activity;

	NextPageClickListener(MyfavActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.moreLayout.setVisibility(View.GONE);
		this.activity.moreLoadingLayout.setVisibility(View.VISIBLE);
		// Incremented first so that loadFavorites receives the new page number.
		this.activity.currentPage = this.activity.currentPage + 1;
		this.activity.loadFavorites(this.activity.currentPage);
	}
}
