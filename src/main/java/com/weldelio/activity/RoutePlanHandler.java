/*
 * Fills the BaiduMapRouteplan route summary on the main thread when message 5 arrives. It sets the
 * start and destination labels, the start and end icons, the first route's value and travel icon,
 * and a new step list adapter.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.weldelio.luzhoubaijiu88.R;

final class RoutePlanHandler extends Handler {

	final BaiduMapRouteplan activity;

	RoutePlanHandler(final BaiduMapRouteplan activity) {
		super();

		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		
		case 5:
			// The destination comes from the finalAddressStr extra of the starting intent; a
			// missing extra is concatenated as the text "null".
			activity.routeContent.setText(activity.getString(R.string.map_mypos) + activity.getString(R.string.map_rrans_biaoshi)+ activity.getIntent()
					.getStringExtra("finalAddressStr"));
			activity.routeContentView.setText(activity.getIntent().getStringExtra(
					"finalAddressStr"));
			activity.footerImage.setImageResource(R.drawable.icon_nav_end);
			// The end icon is set before footerImage is reassigned to the po view in footerView,
			// so the icon goes to the previous footerImage view.
			activity.footerImage = (ImageView) activity.footerView.findViewById(R.id.po);
			activity.routeContentView.setTextSize(20);
			
			activity.headerImage.setImageResource(R.drawable.icon_nav_start);
			
			// routes needs at least one entry; its first element's value is shown, and an order of
			// 1 picks the car icon while any other order picks the walking icon.
			activity.routePriceView.setText(activity.routes.get(0)
					.getValue());
			if(activity.routes.get(0).getOrder() == 1){
				activity.leftImage.setBackgroundResource(R.drawable.icon_nav_car);
			}else{
				activity.leftImage.setBackgroundResource(R.drawable.icon_nav_foot);
			}
			activity.headerContentView.setTextSize(20);
			activity.headerContentView.setText(R.string.map_mypos);
			activity.routeList.setAdapter(new RoutePlanStepAdapter(
						activity,activity.routes));
			break;
		
		}
	}
	
}/* class RoutePlanHandler */
