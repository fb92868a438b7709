/*
 * Caches the title, content, date and status TextViews of one detail row so a recycled row can be
 * refilled without new lookups.
 */
package com.weldelio.activity;

import android.widget.TextView;

final class AppointmentListDetailViewHolder {
	final AppointmentListDetailActivity activity;
	TextView titleView;
	TextView contentView;
	TextView dateView;
	TextView statusView;

	AppointmentListDetailViewHolder(AppointmentListDetailActivity activity) {
		this.activity = activity;
	}

}
