/*
 * Drives ArticleCategoryActivity's list UI from message codes. Code 0 retries page 1 when the
 * network is up and shows the empty view when it is not. Code 1 shows the first page, code 2
 * refreshes after a load-more, and code 3 reports a failed load. The load-more footer goes away
 * once categories.size() reaches pageSize, the server's total count.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.Utils;

final class ArticleCategoryHandler extends Handler {
	final ArticleCategoryActivity activity;

	ArticleCategoryHandler(ArticleCategoryActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 刮新时如果网络有问题，重新加载
			if (Utils.isNetworkAvailable(activity)) {
				// 重新加载队列
				activity.loadingLayout.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.VISIBLE);
				activity.loadPage(activity.categoryId, 1);
			} else {
				// 没网络
				activity.loadingLayout.setVisibility(View.GONE);
				activity.listView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
			}
			break;
		case 1:
			// 初始加载
			activity.loadingLayout.setVisibility(View.GONE);
			// An empty first page turns the empty view into a no-data message and hides its
			// refresh and settings buttons.
			if (activity.categories.isEmpty()) {
				activity.listView.setEmptyView(activity.emptyView);
				activity.refreshButton.setVisibility(View.GONE);
				activity.settingsButton.setVisibility(View.GONE);
				activity.noNetText.setText(R.string.nodata);
			} else {
				activity.loadingLayout.setVisibility(View.GONE);
				activity.listView.setAdapter(activity.adapter);
				if (activity.listView.getFooterViewsCount() > 0) {
					// Equality means every item is loaded. For example, 20 of 20 removes the
					// footer, while 10 of 20 keeps it.
					if (activity.categories.size() == activity.pageSize) {
						activity.listView.removeFooterView(activity.footerView);
					}
				}
			}
			break;
		case 2:
			// 加载更多
			if (!activity.categories.isEmpty()) {
				activity.adapter.notifyDataSetChanged();
				if (activity.listView.getFooterViewsCount() > 0) {
					// Fewer items than the total restores the "more" text in the footer and hides
					// its spinner for the next request.
					if (activity.categories.size() < activity.pageSize) {
						activity.footerView.setVisibility(View.VISIBLE);
						activity.moreView.setVisibility(View.VISIBLE);
						activity.loadingMoreLayout.setVisibility(View.GONE);
					} else {
						activity.listView.removeFooterView(activity.footerView);
					}
				} else {
					// If no footer is attached, the activity's showFootView helper is called
					// instead.
					ArticleCategoryActivity.showFootView(activity);
				}
			}
			break;
		case 3:
			// 加载失败
			if (activity.curPage == 1) {
				activity.loadingLayout.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.listView.setEmptyView(activity.emptyView);
			} else {
				activity.loadingMoreLayout.setVisibility(View.GONE);
				activity.moreView.setVisibility(View.VISIBLE);
				activity.moreView.setText(R.string.load_fail);
				// Rolling curPage back lets the next attempt ask for the same page again. A
				// failure on page 1 shows the empty view instead.
				activity.curPage--;
			}
			break;
		default:
			break;
		}
	}
}
