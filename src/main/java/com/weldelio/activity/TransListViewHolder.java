/*
 * Keeps the text, kind and distance views of one transit plan row, so TransPlanListAdapter can
 * rebind a recycled row from its tag.
 */
package com.weldelio.activity;

import android.widget.TextView;

final class TransListViewHolder {
	
	public TextView text;

	public TextView kind;

	public TextView distance;

	final BaiduMapTransPlan activity;/* synthetic field */

	TransListViewHolder(final BaiduMapTransPlan activity) {
		super();

		this.activity = activity;
	}

}/* class TransListViewHolder */
