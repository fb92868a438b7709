/*
 * Keeps the text and icon views of one transit step row, so TransDetialStepAdapter can rebind a
 * recycled row from its tag.
 */
package com.weldelio.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class TransDetialViewHolder {
	public TextView text;
	public ImageView image;

	final BaiduMapTransDetialPlan activity;/* synthetic field */

	TransDetialViewHolder(BaiduMapTransDetialPlan activity) {
		super();

		this.activity = activity;
	}

}/* class TransDetialViewHolder */
