/*
 * Caches the name, content, time and status TextViews of one detail row so a recycled row can be
 * refilled without new lookups.
 */
package com.weldelio.activity;

import android.widget.TextView;

final class AppointmentListDetailViewHolder {
	final AppointmentListDetailActivity activity;
	TextView name;
	TextView content;
	TextView time;
	TextView status;

	AppointmentListDetailViewHolder(AppointmentListDetailActivity activity) {
		this.activity = activity;
	}

}
