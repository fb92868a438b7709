/*
 * Lists the transit plans of a Baidu map MKTransitRouteResult for BaiduMapTransPlan, one row per
 * plan. Each row joins the plan's line titles into one summary, labels it with a 1-based plan
 * number, shows the formatted distance, and gets a TransPlanClickListener for that plan. Binding
 * row 0 also writes that plan's distance into the activity's routePriceView.
 */
package com.weldelio.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.MKLine;
import com.baidu.mapapi.MKTransitRoutePlan;
import com.baidu.mapapi.MKTransitRouteResult;
import com.weldelio.luzhoubaijiu88.R;

final class TransPlanListAdapter extends BaseAdapter {

	private MKTransitRouteResult routeResult;
	private LayoutInflater inflater;
	final BaiduMapTransPlan activity;/* synthetic field */

	public TransPlanListAdapter(final BaiduMapTransPlan activity,
			final Context context, final MKTransitRouteResult route) {
		super();

		this.activity = activity;

		this.routeResult = route;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		// The row count comes straight from getNumPlan on the route result.
		return routeResult.getNumPlan();
	}

	@Override
	public final Object getItem(final int position) {
		return position;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		TransListViewHolder holder = null;
		String planText = "";
		View view = convertView;

		if (view == null) {
			holder = new TransListViewHolder(activity);
			view = inflater.inflate(R.layout.trans_list_item, null);
			holder.text = (TextView) view.findViewById(R.id.list_item_txt);
			holder.kind = (TextView) view.findViewById(R.id.list_item_kind);
			holder.distance = (TextView) view.findViewById(R.id.list_item_dis);

			view.setTag(holder);
		} else {

			holder = (TransListViewHolder) view.getTag();
		}
		MKTransitRoutePlan plan = this.routeResult.getPlan(position);

		int count = plan.getNumLines();

		for (int i = 0; i < count; i++) {
			MKLine line = plan.getLine(i);

			String kindText;
			// Lines of type 0 are prefixed with the map_trans_detial_des5 text; other types get no
			// prefix.
			if (line.getType() == 0) {// 判断线路类型
				kindText = activity
						.getString(R.string.map_trans_detial_des5);
			} else {
				kindText = "";
			}
			String title = line.getTitle();
			// Each title passes through the activity's trimTitle before it is joined.
			title = this.activity.trimTitle(title);

			// The map_rrans_biaoshi separator goes between lines but not after the last, so titles
			// A, B, C become A, separator, B, separator, C; a plan with zero lines leaves the text
			// empty.
			if (i == count - 1) {
				planText = planText + kindText + title;
			} else {
				planText = planText + kindText
						+ title
						+ activity
								.getString(R.string.map_rrans_biaoshi);
			}
		}
		// Position 0 is labelled as plan 1, placed between the map_rrans_plan and map_rrans_plan_p
		// strings.
		holder.kind.setText(activity
				.getString(R.string.map_rrans_plan)
				+ (position + 1)
				+ activity
						.getString(R.string.map_rrans_plan_p));

		holder.text.setText(planText);
		holder.distance.setText(BaiduMapTransPlan.formatDistance(activity, plan
				.getDistance()));
		// routePriceView changes only when row 0 is bound, so it shows the first plan's distance
		// once that row is drawn.
		if (position == 0) {
			activity.routePriceView.setText(BaiduMapTransPlan
					.formatDistance(activity, plan.getDistance()));
		}
		// A new listener is set on every bind, so a recycled row's click follows its current plan.
		view.setOnClickListener(new TransPlanClickListener(activity, plan));
		return view;
	}
}
