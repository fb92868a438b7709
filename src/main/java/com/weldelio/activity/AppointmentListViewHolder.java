/*
 * Caches a row's title and content TextViews in the view's tag so recycled rows skip findViewById.
 */
package com.weldelio.activity;

import android.widget.TextView;

final class AppointmentListViewHolder {
	final AppointmentListActivity activity;
	TextView titleView;
	TextView contentView;

	AppointmentListViewHolder(AppointmentListActivity activity) {
		this.activity = activity;
	}
}
