/*
 * View holder caching the title view of one text-only category row.
 */
package com.weldelio.activity;

import android.widget.TextView;

final class CategoryTitleHolder {
	final ProductCategoryAdapter adapter;

	CategoryTitleHolder(ProductCategoryAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView title;
}
