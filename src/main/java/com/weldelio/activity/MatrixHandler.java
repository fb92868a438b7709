/*
 * Updates the product matrix list on its activity's looper. what 1 follows a finished product-list
 * load, and what 3 shows the empty view without changing its buttons or text.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.weldelio.luzhoubaijiu88.R;

/**
 * 矩阵显示
 */
final class MatrixHandler extends Handler {

	final ProductsListMatrixActivity activity;

	MatrixHandler(final ProductsListMatrixActivity productListActivity) {
		activity = productListActivity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadingLayout.setVisibility(View.GONE);
			if (!activity.products.isEmpty()) {
				activity.loadingLayout.setVisibility(View.GONE);
				activity.adapter.notifyDataSetChanged();
				// The loading footer is removed once products.size() equals maxCount, the server's
				// totalcount. With 20 of 20 loaded it goes, and with 10 of 20 it stays.
				if (activity.productList.getFooterViewsCount() > 0
						&& activity.products.size() == activity.maxCount) {
					activity.productList.removeFooterView(activity.footerView);
				}
			} else {
				// With no products at all, the list shows the empty view with the no-data text,
				// and both retry buttons are hidden.
				activity.productList
						.setEmptyView(activity.emptyView);
				activity.refreshButton.setVisibility(View.GONE);
				activity.setNetButton.setVisibility(View.GONE);
				activity.noNetText.setText(R.string.nodata);
			}
			break;

		case 3:
			activity.loadingLayout.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.productList.setEmptyView(activity.emptyView);
			break;

		default:
			break;
		}
	}
}
