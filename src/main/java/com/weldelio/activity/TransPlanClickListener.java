/*
 * Opens the detail screen for one transit route. The plan is stored in BaiduMapTransPlan's static
 * slot. The intent carries the formatted distance and the destination text, and it is started with
 * request code 502 to get a result.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.MKTransitRoutePlan;

final class TransPlanClickListener implements View.OnClickListener {

	final BaiduMapTransPlan activity;
	private MKTransitRoutePlan routePlan;

	public TransPlanClickListener(BaiduMapTransPlan activity,
			MKTransitRoutePlan routePlan) {
		this.activity = activity;
		this.routePlan = routePlan;
	}

	@Override
	public final void onClick(View v) {
		//将线路保存在全局变量中
		BaiduMapTransPlan.setRoutePlan(this.routePlan);
		//传递数据到线路结果说明
		activity.intent = new Intent();
		activity.intent.setClass(activity, BaiduMapTransDetialPlan.class);

		activity.intent.putExtra("distance", BaiduMapTransPlan.formatDistance(activity, routePlan
				.getDistance()));
		activity.intent.putExtra("finalAddressStr", activity.finalAddress);

		activity.startActivityForResult(activity.intent, 502);
	}
}
