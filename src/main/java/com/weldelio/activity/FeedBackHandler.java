/*
 * Updates the feedback screen on the handler's thread: what 0 means loading finished, and what 1
 * means it failed.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.weldelio.luzhoubaijiu88.R;

final class FeedBackHandler extends Handler {
	final ViewFeedBackActivity activity;

	FeedBackHandler(ViewFeedBackActivity viewFeedBackActivity) {
		activity = viewFeedBackActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.loadingLayout.setVisibility(View.GONE);
			// A new FeedBackAdapter is attached only when entries exist; an empty result hides the
			// list and shows the noTextView placeholder with its current text.
			if (activity.feedbacks.size() > 0) {
				activity.adapter = new FeedBackAdapter(activity);
				activity.noTextView.setVisibility(View.GONE);
				activity.feedbackList.setAdapter(activity.adapter);
				activity.feedbackList.setVisibility(View.VISIBLE);
			} else {
				activity.feedbackList.setVisibility(View.GONE);
				activity.feedbackList.setVisibility(View.GONE);
				activity.noTextView.setVisibility(View.VISIBLE);
			}
			break;
		case 1:
			activity.loadingLayout.setVisibility(View.GONE);
			activity.feedbackList.setVisibility(View.GONE);
			// On failure the same placeholder is reused with the feed_fail text.
			activity.noTextView.setText(R.string.feed_fail);
			activity.noTextView.setVisibility(View.VISIBLE);
			break;
		}
	}
}
