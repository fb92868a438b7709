/*
 * Adapts the activity's items list of strings to list rows, numbering each row from its position
 * and showing the string as its content.
 */
package com.weldelio.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;

final class AppointmentListAdapter extends BaseAdapter {
	final AppointmentListActivity activity;

	AppointmentListAdapter(AppointmentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return this.activity.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.activity.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		AppointmentListViewHolder holder = null;
		// A null view means there is no row to recycle, so one is inflated and its holder stored
		// in the tag; otherwise the holder comes back from the tag.
		if (view == null) {
			holder = new AppointmentListViewHolder(this.activity);
			view = View.inflate(this.activity,
					R.layout.appointment_list_item, null);
			holder.titleView = ((TextView) view
					.findViewById(R.id.app_list_item_title));
			holder.contentView = ((TextView) view
					.findViewById(R.id.app_list_item_content));
			view.setTag(holder);
		} else {
			holder = (AppointmentListViewHolder) view.getTag();
		}
		// Titles are 1-based, so position 0 shows 预约1.
		holder.titleView.setText("预约" + (position + 1));
		holder.contentView.setText((CharSequence) this.activity.items
				.get(position));
		return view;
	}
}
