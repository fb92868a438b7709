/*
 * Caches a favorite row's title view in that row's tag.
 */
package com.weldelio.activity;

import android.widget.TextView;

final class FavViewHolder {
	TextView titleView;
	final MyfavActivity activity;

	FavViewHolder(MyfavActivity activity){
		this.activity = activity;
	}
}
