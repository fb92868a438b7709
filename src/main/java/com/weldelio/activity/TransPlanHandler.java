/*
 * On message 111, fills the BaiduMapTransPlan header with the start-to-destination text from the
 * finalAddressStr extra, sets the bus icon, and attaches the activity's adapter to the route list.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;

import com.weldelio.luzhoubaijiu88.R;

final class TransPlanHandler extends Handler {
	final BaiduMapTransPlan activity;

	TransPlanHandler(final BaiduMapTransPlan activity) {
		super();
		
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 111:
			activity.routeContentView.setText(activity.getString(R.string.map_mypos) + activity.getString(R.string.map_rrans_biaoshi)
					+ activity.getIntent().getStringExtra(
							"finalAddressStr"));
			activity.leftImage
					.setImageResource(R.drawable.icon_nav_bus);
			// The list receives whatever activity.adapter holds at the moment the message is
			// handled.
			activity.routeList.setAdapter(activity.adapter);
			break;
		}
	}
	
}/*
 * class TransPlanHandler
 */
