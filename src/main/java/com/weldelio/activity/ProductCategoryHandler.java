/*
 * Handler for the paged category list, switching on message codes. Code 0 starts the first load
 * when online, 1 binds the first page, 2 refreshes after a later page, and 3 handles a failed
 * load. Successful loads clear loadingInProgress, and the footer view is removed once categories
 * reach totalCount.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.Utils;

final class ProductCategoryHandler extends Handler {

	final ProductCategoryActivity activity;

	ProductCategoryHandler(ProductCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 0:
			if (Utils.isNetworkAvailable(activity)) {
				activity.loadingLayout.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.VISIBLE);
				// Requests page 1 for the activity's current category id and level.
				activity.loadCategories(activity.categoryId, activity.categoryLevel, 1);
			} else {
				// 无网络连接，显示无网络提示界面
				activity.loadingLayout.setVisibility(View.GONE);
				activity.listView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
			}
			break;

		case 1:
			activity.loadingLayout.setVisibility(View.GONE);
			if (!activity.categories.isEmpty()) {
				activity.loadingLayout.setVisibility(View.GONE);
				activity.listView.setAdapter(activity.adapter);
				// 数据已全部加载时，移除底部视图
				if (activity.listView.getFooterViewsCount() > 0 && activity.categories.size() == activity.totalCount) {
					activity.listView.removeFooterView(activity.footerView);
				}
			} else {
				activity.listView.setEmptyView(activity.emptyView);
				activity.refreshButton.setVisibility(View.GONE);
				activity.setNetButton.setVisibility(View.GONE);
				activity.noNetText.setText(R.string.nodata);
			}
			activity.loadingInProgress = false;
			break;

		case 2:
			if (!activity.categories.isEmpty()) {
				activity.adapter.notifyDataSetChanged();
				if (activity.listView.getFooterViewsCount() > 0) {
					// With fewer than totalCount loaded, the footer stays and its spinner is
					// swapped back for the more text.
					if (activity.categories.size() < activity.totalCount) {
						activity.loadingMoreLayout.setVisibility(View.GONE);
						activity.moreText.setVisibility(View.VISIBLE);
						Utils.log();
					} else {
						activity.listView.removeFooterView(activity.footerView);
						Utils.log();
					}
				}
				// An empty list on code 2 leaves loadingInProgress set.
				activity.loadingInProgress = false;
			}
			break;
		case 3:
			// 获取数据失败
			if (activity.curPage == 1) {
				activity.loadingLayout.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.listView.setEmptyView(activity.emptyView);
			} else {
				activity.loadingMoreLayout.setVisibility(View.GONE);
				activity.moreText.setVisibility(View.VISIBLE);
				activity.moreText.setText(R.string.load_fail);
				// Steps curPage back by one after a failed load of a later page.
				activity.curPage--;
			}
			break;
		default:
			break;
		}
	}
}
