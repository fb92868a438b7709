/*
 * Lists the text steps of one transit plan for BaiduMapTransDetialPlan. Each row's icon is chosen
 * from the step kind that getStepType returns for that step's string. Rows are recycled through a
 * TransDetialViewHolder kept in the view's tag.
 */
package com.weldelio.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;

import java.util.List;

final class TransDetialStepAdapter extends BaseAdapter {
	final BaiduMapTransDetialPlan activity;
	private List items;
	
	public TransDetialStepAdapter(BaiduMapTransDetialPlan activity,
			List items) {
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
		// The position itself is returned, not the step string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		TransDetialViewHolder holder = null;
		if (view == null) {
			view = this.activity.getLayoutInflater().inflate(
					R.layout.routeplan_detial_item, group, false);
			holder = new TransDetialViewHolder(this.activity);
			holder.text = ((TextView) view.findViewById(R.id.content));
			holder.image = ((ImageView) view.findViewById(R.id.po));
			view.setTag(holder);
		} else {
			holder = (TransDetialViewHolder) view.getTag();
		}

		String step = (String) this.items.get(position);
		int kind = BaiduMapTransDetialPlan.getStepType(this.activity, step);
		// A kind other than 0, 1 or 2 sets no icon, so a recycled row keeps its previous icon and
		// a fresh row keeps the layout's default.
		if (kind == 0) {// 步行
			holder.image.setImageResource(R.drawable.icon_nav_foot);
		} else if (kind == 1) {// 公交
			holder.image.setImageResource(R.drawable.icon_nav_bus);
		} else {
			if (kind == 2) {// 地铁
				holder.image.setImageResource(R.drawable.icon_nav_rail);
			}
		}
		holder.text.setText(step);
		return view;
	}
}
