/*
 * View holder that caches one picture-style category row's image, container layout and title, so
 * recycled rows skip the view lookups.
 */
package com.weldelio.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelio.image.SmartImageView;

final class CategoryPicHolder {
	final ProductCategoryAdapter adapter;

	CategoryPicHolder(ProductCategoryAdapter adapter) {
		this.adapter = adapter;
	}

	public SmartImageView image;
	public LinearLayout layout;
	public TextView title;
}
