package com.weldelio.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.MKTransitRoutePlan;

final class TransPlanClickListener implements View.OnClickListener {

	final BaiduMapTransPlan plan;
	private MKTransitRoutePlan routePlan;

	public TransPlanClickListener(BaiduMapTransPlan plan,
			MKTransitRoutePlan routePlan) {
		this.plan = plan;
		this.routePlan = routePlan;
	}

	@Override
	public final void onClick(View v) {
		//将线路保存在全局变量中
		BaiduMapTransPlan.setRoutePlan(this.routePlan);
		//传递数据到线路结果说明
		plan.intent = new Intent();
		plan.intent.setClass(plan, BaiduMapTransDetialPlan.class);

		plan.intent.putExtra("distance", BaiduMapTransPlan.formatDistance(plan, routePlan
				.getDistance()));
		plan.intent.putExtra("finalAddressStr", plan.finalAddress);

		plan.startActivityForResult(plan.intent, 502);
	}
}
