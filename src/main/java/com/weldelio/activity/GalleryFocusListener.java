/*
 * Refreshes the product gallery whenever the watched view gains or loses focus, by telling the
 * activity's gallery adapter that its data changed, which rebuilds the visible items.
 */
package com.weldelio.activity;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class GalleryFocusListener implements OnFocusChangeListener {

	final ProductsListGalleryActivity activity;

	GalleryFocusListener(ProductsListGalleryActivity productsListGalleryActivity) {
		activity = productsListGalleryActivity;
	}

	@Override
	public final void onFocusChange(final View v, final boolean hasFocus) {
		activity.galleryAdapter.notifyDataSetChanged();
	}
}
