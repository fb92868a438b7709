/*
 * Main-thread handler that ends loading of the promotion list.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.weldelio.model.Promotion;

/**
 * Code 0 with a non-empty items list shows the pager; any other code, or an empty list, shows the
 * tap-to-retry text.
 */
final class PromotionHandler extends Handler {
	final SalesPromotionActivity activity;

	PromotionHandler(SalesPromotionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Hidden for every message, success or not.
		activity.loadingLayout.setVisibility(View.GONE);
		// Success requires items too: an empty but successful reply is treated as no data.
		if (msg.what == 0 && !activity.items.isEmpty()) {
			// 活动列表加载成功
			activity.noDataText.setVisibility(View.GONE);
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.popViewPager.setAdapter(activity.adapter);
			// The pager starts on page 0, so the title is set from the first item;
			// PromotionPageChangeListener updates it after that.
			activity.popTitle.setText(((Promotion) activity.items.get(0)).getSubject());
		} else {
			// 无数据或加载失败，单击重试
			activity.contentLayout.setVisibility(View.GONE);
			activity.noDataText.setVisibility(View.VISIBLE);
		}
	}
}
