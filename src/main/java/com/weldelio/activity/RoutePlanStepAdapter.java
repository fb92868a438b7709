/*
 * Lists the steps of a route in BaiduMapRouteplan, one SerializableData per row, each shown with a
 * node icon and its label. Rows are recycled through a RoutePlanViewHolder kept in the view's tag.
 */
package com.weldelio.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.SerializableData;

import java.util.List;

public final class RoutePlanStepAdapter extends BaseAdapter {
	final BaiduMapRouteplan activity;
	private List items;

	public RoutePlanStepAdapter(BaiduMapRouteplan activity, List items) {
		super();

		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View view, ViewGroup vp) {
		RoutePlanViewHolder holder;
		if (view == null) {
			view = this.activity.getLayoutInflater().inflate(
					R.layout.routeplan_detial_item, vp, false);
			holder = new RoutePlanViewHolder(this.activity);
			holder.text = ((TextView) view.findViewById(R.id.content));
			holder.image = ((ImageView) view.findViewById(R.id.po));
			view.setTag(holder);
		} else {
			holder = (RoutePlanViewHolder) view.getTag();
		}
		SerializableData step = (SerializableData) this.items.get(position);
		String label = step.getLabel();
		holder.image.setImageResource(R.drawable.icon_nav_node);
		// Only the first dash is replaced, and only when it is not at index 0; a leading dash or
		// no dash leaves the label unchanged.
		int dashIndex = label.indexOf("-");
		if (dashIndex > 0) {
			String travelText = "";
			if (step.getOrder() == 3) {
				travelText = this.activity.getString(R.string.map_walk_adapter);
			} else if (step.getOrder() == 1) {
				travelText = this.activity.getString(R.string.map_dirver_adapter);
			} else {
				travelText = "";
			}
			// For example, the label "A-B" with order 3 becomes "A" + map_walk_adapter + "B";
			// order 1 inserts map_dirver_adapter instead, and any other order just drops the dash.
			label = label.substring(0, dashIndex) + travelText + label.substring(dashIndex + 1, label.length());
		}
		holder.text.setText(label);
		return view;
	}
}
