/*
 * Handler for the grid category screen. Code 1 builds the menu pages from the loaded items, or
 * shows a no-data text when there are none. Code 18 shows a server error text, and all other codes
 * are ignored.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.Utils;

/**
 * 产品分类
 * 
 */
final class ProductCategoryGridHandler extends Handler {

	final ProductCategoryForGridActivity activity;

	ProductCategoryGridHandler(ProductCategoryForGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Drops any other queued code-1 messages, so they do not trigger another rebuild.
			activity.handler.removeMessages(1);
			if (!activity.items.isEmpty()) {
				Utils.log();
				ProductCategoryForGridActivity.buildMenuPages(activity);
				activity.loadingLayout.setVisibility(View.GONE);
				activity.menuScrollLayout.setVisibility(View.VISIBLE); 
			} else {
				activity.emptyText.setText(R.string.cfg_nodata);
				activity.menuLayout.setVisibility(View.GONE);
				activity.loadingLayout.setVisibility(View.GONE);
				activity.emptyText.setVisibility(View.VISIBLE);
			}
			break;
		case 18:
			// Likewise discards queued duplicate error messages.
			activity.handler.removeMessages(18);
			// 显示服务器错误界面
			activity.loadingLayout.setVisibility(View.GONE);
			activity.menuLayout.setVisibility(View.GONE);
			activity.emptyText.setText(R.string.cfg_getdata_error);
			activity.emptyText.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

}
