/*
 * Applies the detail load result on the handler's thread: message 0 attaches the adapter and shows
 * the business content, message 1 reports no network and hides the loading view.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;

final class YeWuDetailHandler extends Handler {
	final YeWuDetailActivity activity;

	YeWuDetailHandler(YeWuDetailActivity yeWuDetailActivity) {
		activity = yeWuDetailActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.listView.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
			Toast.makeText(activity.getApplicationContext(), R.string.yewu_load_success,
					Toast.LENGTH_LONG).show();
			activity.loadingLayout.setVisibility(View.GONE);
			activity.contentLayout.setVisibility(View.VISIBLE);
			// Phone and address are compared with empty strings: both empty hides the whole
			// contact block, one empty hides only that row and switches the block to the more_01
			// background, and both present leaves the layout as it is.
			if (activity.business.getPhone().equals("") && activity.business.getAddress().equals("")) {
				activity.telAddressLayout.setVisibility(View.GONE);
			} else if (activity.business.getPhone().equals("") && !activity.business.getAddress().equals("")) {
				activity.telAddressLayout.setBackgroundResource(R.drawable.more_01);
				activity.telLayout.setVisibility(View.GONE);
			} else if (!activity.business.getPhone().equals("") && activity.business.getAddress().equals("")) {
				activity.telAddressLayout.setBackgroundResource(R.drawable.more_01);
				activity.addressLayout.setVisibility(View.GONE);
			}
			// The texts are set even on rows that were just hidden.
			activity.phoneView.setText(activity.business.getPhone());
			activity.addressView.setText(activity.business.getAddress());
			break;
		case 1:
			Toast.makeText(activity.getApplicationContext(), R.string.yewu_nonet, Toast.LENGTH_LONG).show();
			activity.loadingLayout.setVisibility(View.GONE);
			break;
		}
	}
}
