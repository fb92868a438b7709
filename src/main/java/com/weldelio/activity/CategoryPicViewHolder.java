/*
 * Keeps the image, title and layout views of one picture-style category row, so that
 * ArticleCategoryAdapter can rebind a recycled row through its tag.
 */
package com.weldelio.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelio.image.SmartImageView;

final class CategoryPicViewHolder {
	
	public SmartImageView image;
	
	public TextView title;
	
	public LinearLayout layout;
	
	final ArticleCategoryAdapter adapter;
	
	CategoryPicViewHolder(final ArticleCategoryAdapter adapter) {
		super();
		
		this.adapter = adapter;
	}
	
}
