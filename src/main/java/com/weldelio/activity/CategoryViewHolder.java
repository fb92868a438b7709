/*
 * Keeps the name view of a text-only category row for ArticleCategoryAdapter to rebind on reuse.
 */
package com.weldelio.activity;

import android.widget.TextView;

final class CategoryViewHolder {
	
	public TextView name;
	
	final ArticleCategoryAdapter adapter;
	
	CategoryViewHolder(final ArticleCategoryAdapter adapter) {
		super();
		
		this.adapter = adapter;
	}
	
}
