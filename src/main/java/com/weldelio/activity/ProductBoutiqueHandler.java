/*
 * Main-thread handler that drives the boutique screen by message code. Code 0 starts the
 * first-page load when the network is up, 1 shows the first result, 2 refreshes after a further
 * page, and 3 reports a failed load. It reads and changes the activity's views, product lists and
 * curPage directly.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.Utils;

final class ProductBoutiqueHandler extends Handler {

	final ProductBoutiqueActivity activity;

	ProductBoutiqueHandler(ProductBoutiqueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (Utils.isNetworkAvailable(activity)) {
				activity.loadingLayout.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.VISIBLE);
				activity.loadProducts(1);
			} else {
				// 无网络连接，显示无网络提示界面
				activity.loadingLayout.setVisibility(View.GONE);
				activity.listView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
			}
			break;

		case 1:
			activity.loadingLayout.setVisibility(View.GONE);
			if (!activity.products.isEmpty()) {
				activity.listView.setAdapter(activity.adapter);
				// The footer is removed once both lists together hold three products per total
				// count. For example, totalcount 4 needs 12 products.
				if (activity.products.size() + activity.featuredProducts.size() == activity.totalCount * 3) {
					activity.listView.removeFooterView(activity.footerView);
				}
			} else {
				// An empty first page reuses the no-network view as the empty view, hiding its
				// buttons and showing the no-data text instead.
				activity.listView.setEmptyView(activity.emptyView);
				activity.refreshButton.setVisibility(View.GONE);
				activity.setNetButton.setVisibility(View.GONE);
				activity.noNetText.setText(R.string.nodata);
			}
			break;

		case 2:
			if (!activity.products.isEmpty()) {
				activity.adapter.notifyDataSetChanged();
				activity.loadingMoreLayout.setVisibility(View.GONE);
				activity.moreText.setVisibility(View.VISIBLE);
				activity.moreText.setText(R.string.show_10);
				if (activity.products.size() + activity.featuredProducts.size() == activity.totalCount * 3) {
					activity.listView.removeFooterView(activity.footerView);
				}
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
