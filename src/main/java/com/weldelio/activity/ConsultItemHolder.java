/*
 * View holder caching the content and time text views of one consultation row.
 */
package com.weldelio.activity;

import android.widget.TextView;

final class ConsultItemHolder {
	final OLConsultListActivity activity;
	TextView contentView;
	TextView timeView;

	ConsultItemHolder(OLConsultListActivity activity) {
		this.activity = activity;
	}

}
