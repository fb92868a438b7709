/*
 * Caches one feedback row's three text views so recycled rows skip repeated view lookups.
 */
package com.weldelio.activity;

import android.widget.TextView;

final class FeedBackViewHolder {
	final ViewFeedBackActivity activity;

	FeedBackViewHolder(ViewFeedBackActivity viewFeedBackActivity) {
		activity = viewFeedBackActivity;
	}

	TextView contentText;
	TextView timeText;
	TextView replyTimeText;
}
