/*
 * Fills the BaiduMapTransDetialPlan transit detail view when message 6666 arrives. It sets the
 * route summary text, the start and end labels and icons, the bus icon and the distance text. It
 * then attaches a new step adapter over routeItems.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;

import com.weldelio.luzhoubaijiu88.R;

final class TransDetialHandler extends Handler {

	final BaiduMapTransDetialPlan activity;

	TransDetialHandler(final BaiduMapTransDetialPlan activity) {
		super();

		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 6666:
			activity.routeContentView.setText(activity.getString(R.string.map_mypos) + activity.getString(R.string.map_rrans_biaoshi)
					+ activity.getIntent()
							.getStringExtra("finalAddressStr"));
			// The finalAddressStr extra of the starting intent feeds both the summary line and the
			// footer label.
			activity.footerContent.setText(activity.getIntent().getStringExtra(
					"finalAddressStr"));
			activity.headerContent.setTextSize(20);
			// 设置当前点图标
			activity.headerContent.setText(R.string.map_mypos);
			activity.headerIcon.setImageResource(R.drawable.icon_nav_start);
			activity.footerContent.setTextSize(20);
			activity.leftImage.setBackgroundResource(R.drawable.icon_nav_bus);
			activity.routePriceView.setText(activity.distance);
			// 设置终点图标
			activity.footerIcon.setImageResource(R.drawable.icon_nav_end);
			// 设置数据适配器，绑定数据
			activity.routeAdapter = new TransDetialStepAdapter(
					activity,activity.routeItems);
			// The adapter is stored on the activity before it is attached, so the activity holds
			// the same instance the list shows.
			activity.routeList.setAdapter(activity.routeAdapter);

			break;
		}
	}

}
