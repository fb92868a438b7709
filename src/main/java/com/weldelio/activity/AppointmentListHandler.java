/*
 * Builds the appointment list on the UI thread once message 1 arrives: the loading layout is
 * hidden, then either a fresh AppointmentListAdapter is attached to the list or, when items is
 * empty, the list is hidden and the no-content text shown.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.Utils;

final class AppointmentListHandler extends Handler {
	final AppointmentListActivity activity;

	AppointmentListHandler(AppointmentListActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Any other what value is ignored, so the loading layout stays visible.
		switch (msg.what) {
		case 1:
			activity.loadingLayout.setVisibility(View.GONE);
			new StringBuilder(activity.items.size() + "").toString();
			Utils.log();
			if (activity.items.size() > 0) {
				activity.listView.setVisibility(View.VISIBLE);
				activity.adapter = new AppointmentListAdapter(activity);
				activity.listView.setAdapter(activity.adapter);
				activity.adapter.notifyDataSetChanged();
			} else {
				// 显示无数据
				activity.listView.setVisibility(View.GONE);
				activity.emptyView.setText(R.string.xml_nocontent);
				activity.emptyView.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
}
