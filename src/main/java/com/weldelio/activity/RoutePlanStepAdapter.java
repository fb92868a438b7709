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
		SerializableData vo = (SerializableData) this.items.get(position);
		String str = vo.getLabel();
		holder.image.setImageResource(R.drawable.icon_nav_node);
		int j = str.indexOf("-");
		if (j > 0) {
			String s = "";
			if (vo.getOrder() == 3) {
				s = this.activity.getString(R.string.map_walk_adapter);
			} else if (vo.getOrder() == 1) {
				s = this.activity.getString(R.string.map_dirver_adapter);
			} else {
				s = "";
			}
			str = str.substring(0, j) + s + str.substring(j + 1, str.length());
		}
		holder.text.setText(str);
		return view;
	}
}
