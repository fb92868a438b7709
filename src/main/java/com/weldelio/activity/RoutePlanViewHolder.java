/*
 * Keeps the text and icon views of one route step row, so RoutePlanStepAdapter can rebind a
 * recycled row from its tag.
 */
package com.weldelio.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class RoutePlanViewHolder {
	public TextView text;
	public ImageView image;

	final BaiduMapRouteplan activity;/* synthetic field */

	RoutePlanViewHolder(BaiduMapRouteplan activity) {
		super();

		this.activity = activity;
	}

}/* class RoutePlanViewHolder */
