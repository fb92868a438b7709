/*
 * Shows the business list result on the handler's thread: 0 reports no network and shows the
 * failure view, while 1 shows the list or a no-data message.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.Business;

import java.util.ArrayList;

final class YewuHandler extends Handler {
	final YewuActivity activity;

	YewuHandler(YewuActivity yewuActivity) {
		activity = yewuActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(this.activity.getApplicationContext(), R.string.yewu_nonet, Toast.LENGTH_LONG).show();
			activity.loadingLayout.setVisibility(View.GONE);
			activity.listView.setVisibility(View.GONE);
			activity.failView.setVisibility(View.VISIBLE);
			break;
		case 1:
			if (activity.items != null && activity.items.size() > 0) {
				// dataList is rebuilt as a copy of items before the adapter is created, because
				// the adapter counts items but binds rows from dataList.
				activity.dataList = new ArrayList<Business>();
				activity.dataList.addAll(this.activity.items);
				activity.loadingLayout.setVisibility(View.GONE);
				activity.failView.setVisibility(View.GONE);
				this.activity.listView.setVisibility(View.VISIBLE);
				activity.adapter = new YewuAdapter(activity, activity);
				this.activity.listView.setAdapter(activity.adapter);
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.loadingLayout.setVisibility(View.GONE);
				// The failure view also serves as the empty-state text.
				activity.failView.setText(R.string.cfg_nodata);
				activity.failView.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
}
