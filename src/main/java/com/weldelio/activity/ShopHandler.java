/*
 * Appends a loaded page of shops to the list and decides whether to offer another page.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 门店列表加载完成
 */
final class ShopHandler extends Handler {

	final ShopActivity activity;

	ShopHandler(final ShopActivity shopActivity) {
		activity = shopActivity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 260:
			activity.loadingLayout.setVisibility(View.GONE);
			activity.moreLoadingLayout.setVisibility(View.GONE);
			// pageShops holds only the newest page (ShopSearchCallback clears it first), so
			// appending adds each page once.
			activity.shopList.addAll(activity.pageShops);
			activity.adapter.notifyDataSetChanged();
			// 不足一页时没有更多门店
			if (activity.pageShops.size() < 10) {
				activity.moreLayout.setVisibility(View.GONE);
			} else {
				activity.moreLayout.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}
}
