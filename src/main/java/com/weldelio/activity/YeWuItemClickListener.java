/*
 * Opens the detail screen for one business row: on click it reads the Business at the stored
 * position from the activity's dataList and starts YeWuDetailActivity with its id and name as
 * extras.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.view.View;

final class YeWuItemClickListener implements View.OnClickListener {
	private final int position;
	final YewuAdapter adapter;

	YeWuItemClickListener(YewuAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View v) {
		// 转到详情
		Intent intent = new Intent(adapter.activity.getApplicationContext(),
				YeWuDetailActivity.class);
		intent.putExtra("id",
				adapter.activity.dataList.get(position).getBusinessId());
		intent.putExtra("titlename",
				adapter.activity.dataList.get(position).getBusinessName());
		adapter.activity.startActivity(intent);

	}
}
