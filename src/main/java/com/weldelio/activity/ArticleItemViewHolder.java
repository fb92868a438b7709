/*
 * Groups the title, time and image views that ArticlesListAdapter looks up for an article row with
 * a picture.
 */
package com.weldelio.activity;

import android.widget.TextView;

import com.weldelio.image.SmartImageView;

final class ArticleItemViewHolder {
	

	TextView title;

	TextView time;

	SmartImageView image;
	
	final ArticlesListAdapter adapter;
	
	ArticleItemViewHolder(final ArticlesListAdapter adapter) {
		super();
		
		this.adapter = adapter;
	}
	
}
