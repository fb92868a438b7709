/*
 * Supplies the feedback list view with one row per entry in the activity's feedbacks list, which
 * is read on every call, so the count and the rows follow that list. Rows are recycled: a new
 * layout and FeedBackViewHolder are created only when no convertView is given, and the holder is
 * kept in the view's tag.
 */
package com.weldelio.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;

final class FeedBackAdapter extends BaseAdapter {
	final ViewFeedBackActivity activity;

	FeedBackAdapter(ViewFeedBackActivity viewFeedBackActivity) {
		activity = viewFeedBackActivity;
	}

	@Override
	public final int getCount() {
		return activity.feedbacks.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.feedbacks.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FeedBackViewHolder holder;
		View view = convertView;
		if (view == null) {
			holder = new FeedBackViewHolder(activity);
			view = View.inflate(activity, R.layout.view_feedback_item, null);
			holder.contentText = (TextView) view.findViewById(R.id.view_feed_back_content);
			holder.timeText = (TextView) view.findViewById(R.id.view_feed_back_time);
			holder.replyTimeText = (TextView) view.findViewById(R.id.view_feed_time);
			view.setTag(holder);
		} else {
			holder = (FeedBackViewHolder) view.getTag();
		}
		// A non-empty feedback field shows the feed_new_data label followed by modifytime, while a
		// null or empty one shows the feed_no string instead.
		if (activity.feedbacks.get(position).getFeedback() != null
				&& !activity.feedbacks.get(position).getFeedback().equals("")) {
			holder.timeText.setText(new StringBuilder(activity.getString(R.string.feed_new_data)).append(
					activity.feedbacks.get(position).getModifytime()).toString());
		} else {
			holder.timeText.setText(R.string.feed_no);
		}
		// This label gets feed_refer plus createtime whatever the feedback state.
		holder.replyTimeText.setText(new StringBuilder(activity.getString(R.string.feed_refer)).append(
				activity.feedbacks.get(position).getCreatetime()).toString());
		holder.contentText.setText(activity.feedbacks.get(position).getMemo());
		return view;
	}
}
