/*
 * On a click, closes the navigation popup, hides the marker bubble and then starts a route search
 * with the clicked view, so the search begins with no popup on screen.
 */
package com.weldelio.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class MapDismissClickListener implements OnClickListener {

	final ProductsListMapActivity activity;

	MapDismissClickListener(final ProductsListMapActivity productsListMapActivity) {
		activity = productsListMapActivity;
	}

	@Override
	public final void onClick(final View v) {
		activity.navigatePopup.dismiss();
		activity.popupView.setVisibility(View.GONE);
		activity.startRouteSearch(v);
	}
}
