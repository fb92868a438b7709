/*
 * View holder for one boutique row. It holds three image and title slots, with slot 0 featured,
 * plus the description and the two swappable layout halves.
 */
package com.weldelio.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldelio.image.SmartImageView;

final class ProductGridHolder {

	public SmartImageView[] images;
	public TextView[] titles;
	public TextView description;
	public LinearLayout textLayout;
	public LinearLayout imageLayout;
	final ProductBoutiqueAdapter adapter;

	ProductGridHolder(ProductBoutiqueAdapter adapter) {
		this.adapter = adapter;
	}

}
