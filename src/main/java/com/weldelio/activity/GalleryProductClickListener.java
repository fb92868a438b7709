/*
 * Opens the product tapped in a gallery. The detail screen class depends on the activity's
 * productShowType, and the id and name are read from the activity's products list at the same
 * position.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * 画廊点击事件
 */
final class GalleryProductClickListener implements OnItemClickListener {

	final ProductsListGalleryActivity activity;

	GalleryProductClickListener(ProductsListGalleryActivity productsListGalleryActivity) {
		activity = productsListGalleryActivity;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		final Intent intent = new Intent();
		// productShowType 1 picks ProductContentActivity_B; any other value, including 0, picks
		// ProductContentActivity.
		if (activity.productShowType == 1) {
			intent.setClass(activity.getApplicationContext(),
					ProductContentActivity_B.class);
		} else {
			intent.setClass(activity.getApplicationContext(),
					ProductContentActivity.class);
		}
		// The position indexes products directly, so that list must match what the gallery
		// displays.
		intent.putExtra("productid", activity.products.get(position).productId);
		intent.putExtra("productname", activity.products.get(position).productName);
		activity.startActivity(intent);
	}
}
