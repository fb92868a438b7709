/*
 * Main-thread handler for the promotion detail screen.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.Utils;

/**
 * Each message code switches visibility between the loading, empty and content views, or ends a
 * favorite request with a toast. Network callbacks post these codes; this class performs all the
 * view work.
 */
final class DetailHandler extends Handler {
	final SalesPromotionDetail activity;

	DetailHandler(SalesPromotionDetail activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Codes are posted by ProductDetailCallback (0, 1), FavoriteCallback (4 on success) and
		// the activity itself.
		switch (msg.what) {
		case 1000:
			// 单击图片显示/隐藏控件
			activity.toggleControls();
			break;
		case 1:
			// 活动详情加载成功
			activity.loadingLayout.setVisibility(View.GONE);
			// Share and store become clickable only once a product is present, so neither action
			// runs on missing data.
			if (activity.product != null) {
				activity.emptyView.setVisibility(View.GONE);
				activity.populateViews();
				activity.shareButton.setClickable(true);
				activity.storeButton.setClickable(true);
			} else {
				activity.emptyView.setVisibility(View.VISIBLE);
				// No data is a final answer rather than a network error, so retry and
				// network-settings buttons are hidden.
				activity.refreshButton.setVisibility(View.GONE);
				activity.setNetButton.setVisibility(View.GONE);
				activity.noNetText.setText(R.string.nodata);
			}
			break;
		case 0:
			// 加载失败
			activity.loadingLayout.setVisibility(View.GONE);
			activity.backButton.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.VISIBLE);
			break;
		case 2:
			// 刷新
			if (Utils.isNetworkAvailable(activity)) {
				activity.loadingLayout.setVisibility(View.VISIBLE);
				activity.emptyView.setVisibility(View.GONE);
				// productId was stored as a string by ProductDetailCallback's constructor, so it
				// parses back to the id last requested.
				activity.loadProduct(Integer.parseInt(activity.productId));
			} else {
				activity.loadingLayout.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
			}
			break;
		case 3:
			// Clearing the flag lets the user send another favorite request.
			activity.favoriteInProgress = false;
			Toast.makeText(activity, R.string.store_fail, Toast.LENGTH_SHORT).show();
			break;
		case 4:
			// Success ends the in-progress state the same way failure does.
			activity.favoriteInProgress = false;
			Toast.makeText(activity, R.string.store_success, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
