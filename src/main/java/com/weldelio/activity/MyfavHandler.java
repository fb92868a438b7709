/*
 * Drives MyfavActivity's UI from the what codes its request callbacks post. 1 opens product
 * details, 17 appends a loaded page and 2 starts a first-page load. 33 rolls back a page, 49
 * refreshes after a deletion and 50 reports a failed deletion. Paging state lives in currentPage,
 * totalCount and the footer view, which are shared with NextPageClickListener.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.Utils;

final class MyfavHandler extends Handler {
	final MyfavActivity activity;

	MyfavHandler(MyfavActivity activity){
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			this.activity.loadingLayout.setVisibility(View.GONE);
			Intent intent = new Intent();
			// ProductInfoCallback posts what 1 even when no product was parsed, so a null
			// productInfo simply stops here.
			if(this.activity.productInfo!=null){
				// showType 1 picks the B variant of the content screen, and any other value picks
				// the default one.
				if(this.activity.productInfo.showType == 1){
					intent.setClass(this.activity.getApplicationContext(),
							ProductContentActivity_B.class);
				} else {
					intent.setClass(this.activity.getApplicationContext(),
							ProductContentActivity.class);
				}
				Bundle bundle = new Bundle();
				bundle.putParcelable("productinfo", this.activity.productInfo);
				intent.putExtras(bundle);
				this.activity.startActivity(intent);
			}
			break;
		case 17:
			this.activity.handler.removeMessages(17);
			this.activity.loadingLayout.setVisibility(View.GONE);
			// favorites holds only the latest page, so appending grows the full list page by page.
			this.activity.favoriteItems.addAll(this.activity.favorites);
			if (!this.activity.favoriteItems.isEmpty()) {
				this.activity.adapter.notifyDataSetChanged();
			}
			if (this.activity.currentPage > 1) {
				this.activity.moreLayout.setVisibility(View.VISIBLE);
				this.activity.moreLoadingLayout.setVisibility(View.GONE);

			}

			// Once everything is loaded, the footer goes. With 20 items shown and totalCount 20 it
			// is removed, and the footer-count check keeps it from being removed twice.
			if ((this.activity.favoriteItems.size() >= this.activity.totalCount)
					&& (this.activity.listView.getFooterViewsCount() > 0)) {
				this.activity.listView.removeFooterView(this.activity.footerView);
			}
			break;
		case 2:
			// Without a network only the loading view is hidden, and no request is made.
			if(!Utils.isNetworkAvailable(this.activity.getApplicationContext())){
				this.activity.loadingLayout.setVisibility(View.GONE);
				return;
			}
			this.activity.loadingLayout.setVisibility(View.VISIBLE);
			this.activity.loadFavorites(1);

			break;
		case 33:
			if (this.activity.currentPage > 1) {
				// Undoes NextPageClickListener's increment so that the next tap retries the same
				// page.
				this.activity.currentPage = this.activity.currentPage - 1;
				this.activity.moreLayout.setVisibility(View.VISIBLE);
				this.activity.moreLoadingLayout.setVisibility(View.GONE);
			} else {
				this.activity.handler.removeMessages(33);
				this.activity.loadingLayout.setVisibility(View.GONE);
			}
			break;
		case 49:
			this.activity.handler.removeMessages(49);

			if ((this.activity.progressDialog != null)
					&& (this.activity.progressDialog.isShowing())) {
				this.activity.progressDialog.dismiss();
			}
			if (this.activity.adapter != null) {
				this.activity.adapter.notifyDataSetChanged();
			}
			break;
		case 50:
			this.activity.handler.removeMessages(50);
			if ((this.activity.progressDialog != null)
					&& (this.activity.progressDialog.isShowing())) {
				this.activity.progressDialog.dismiss();
			}
			Toast.makeText(this.activity, R.string.store_fail_msg, Toast.LENGTH_SHORT).show();
		}
	}
}
