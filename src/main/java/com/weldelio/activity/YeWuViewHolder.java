/*
 * Holds one business row's image and title views so a recycled row view need not look them up
 * again.
 */
package com.weldelio.activity;

import android.widget.TextView;

import com.weldelio.image.SmartImageView;

final class YeWuViewHolder {
	SmartImageView imageView;
	final YewuActivity activity;
	TextView titleView;

	YeWuViewHolder(YewuActivity activity) {
		this.activity = activity;
	}
}
