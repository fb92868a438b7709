/*
 * Applies BusinessActivity's network results on the UI thread. Code 257 hides the loading view and
 * shows the shop or a no-data text, 258 shows a no-network text, and 2 shows how many other shops
 * exist.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.weldelio.luzhoubaijiu88.R;

final class BusinessHandler extends Handler {
	final BusinessActivity activity;

	BusinessHandler(BusinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 257:
			// 商家数据请求成功
			activity.messageHandler.removeMessages(257);
			activity.loadingLayout.setVisibility(View.GONE);
			if (activity.corpInfo != null) {
				activity.emptyView.setVisibility(View.GONE);
				BusinessActivity.showCorpInfo(activity);
			} else {
				activity.emptyView.setText(R.string.business_nodata);
				activity.emptyView.setVisibility(View.VISIBLE);
			}
			break;
		case 258:
			// 商家数据请求失败
			activity.messageHandler.removeMessages(258);
			activity.emptyView.setText(R.string.business_nonet);
			activity.loadingLayout.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
			break;
		case 2:
			// 商家数量请求成功
			if (activity.pageCount != 0) {
				// pageCount is passed as the single format argument of the business_other string.
				activity.otherShopView
						.setText(String.format(activity.getResources().getString(R.string.business_other), activity.pageCount));
				activity.otherShopLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
}
