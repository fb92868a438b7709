/*
 * Groups the image, text and layout views of one shop row together with the activity it belongs
 * to; it has no behavior of its own.
 */
package com.weldelio.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldelio.image.SmartImageView;

final class ShopViewHolder {
	final ShopActivity activity;

	ShopViewHolder(ShopActivity shopActivity) {
		activity = shopActivity;
	}

	SmartImageView image;
	TextView addressText;
	TextView nameText;
	RelativeLayout topLayout;
	TextView priceText;
	RelativeLayout bottomLayout;
}
