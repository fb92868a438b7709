/*
 * List adapter that draws one row per Consultation in the activity's items list. Position doubles
 * as the item id, and each row view keeps a ConsultItemHolder in its tag so it can be recycled.
 */
package com.weldelio.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.Consultation;

final class ConsultListAdapter extends BaseAdapter {

	final OLConsultListActivity activity;

	ConsultListAdapter(OLConsultListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		ConsultItemHolder holder;
		// A new row is inflated and its two text views are looked up once. A recycled row takes
		// its holder back from the tag.
		if (convertView == null) {
			holder = new ConsultItemHolder(activity);
			view = View.inflate(activity, R.layout.online_consult_item, null);
			holder.contentView = (TextView) view.findViewById(R.id.olc_item_content);
			holder.timeView = (TextView) view.findViewById(R.id.olc_item_time);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ConsultItemHolder) view.getTag();
		}
		holder.contentView.setText(((Consultation) activity.items.get(position)).words);
		// A null or empty lasttime shows the no-reply text instead of the latest reply time.
		if (((Consultation) activity.items.get(position)).lasttime != null
				&& !((Consultation) activity.items.get(position)).lasttime.equals("")) {
			holder.timeView.setText("最新回复:"
					+ ((Consultation) activity.items.get(position)).lasttime);
		} else {
			holder.timeView.setText("最新回复:暂无回复");
		}

		return view;
	}

}
