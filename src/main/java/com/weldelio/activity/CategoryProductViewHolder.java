/*
 * Keeps the name TextView of one inflated category row so the adapter can reuse it without
 * repeated lookups.
 */
package com.weldelio.activity;

import android.widget.TextView;

public final class CategoryProductViewHolder {
	final CategoryProductAdapter adapter;
    TextView nameView;

    public CategoryProductViewHolder(CategoryProductAdapter adapter)
    {
        super();
    	this.adapter = adapter;
    }
}
