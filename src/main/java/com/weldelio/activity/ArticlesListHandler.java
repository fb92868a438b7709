/*
 * Drives the article list screen of ArticlesListActivity from messages handled on the main thread.
 * Code 0 starts loading page 1 when a network is available, or shows the empty view otherwise.
 * Code 1 installs a new adapter for the first page, code 2 refreshes it after a later page, and
 * code 3 handles a failed load. The footer is removed once articles.size() equals totalCount,
 * which PageListCallback sets from the response.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.Utils;

final class ArticlesListHandler extends Handler {
	
	final ArticlesListActivity activity;
	
	ArticlesListHandler(final ArticlesListActivity activity) {
		super();
		
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			if(Utils.isNetworkAvailable(activity)){
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.VISIBLE);
			// loadPage(1) runs only when the network check passes; without a network no request
			// starts.
			activity.loadPage(1);
			}else{
				activity.loadingLayout.setVisibility(View.GONE);
				activity.listView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
			}
			break;
		case 1:
			activity.loadingLayout.setVisibility(View.GONE);
			if (activity.articles.isEmpty()) {
				activity.listView.setEmptyView(activity.emptyView);
			} else {
				activity.loadingLayout.setVisibility(View.GONE);
				// A new adapter is created each time code 1 arrives with articles; code 2 calls
				// notifyDataSetChanged on this field and so relies on it being set.
				activity.adapter = new ArticlesListAdapter(activity);
				activity.listView.setAdapter(activity.adapter);
				if(activity.listView.getFooterViewsCount()>0&&activity.articles.size()==activity.totalCount){
					activity.listView.removeFooterView(activity.footerView);
				}
			}
			break;

		case 2:
			if(!activity.articles.isEmpty()){
				activity.adapter.notifyDataSetChanged();
				if(activity.listView.getFooterViewsCount()>0){
					// With fewer than totalCount loaded, e.g. 20 of 45, the spinner hides and the
					// more button returns; at 45 of 45 the footer is removed.
					if(activity.articles.size()<activity.totalCount){
						activity.loadingMoreLayout.setVisibility(View.GONE);
						activity.moreView.setVisibility(View.VISIBLE);
						Utils.dismissDialog();
					}else{
						activity.listView.removeFooterView(activity.footerView);
						Utils.dismissDialog();
					}
				}
			}
			break;
		case 3:
			// A failure on page 1 shows the empty view; on a later page only the footer changes.
			if(activity.curPage==1){
				activity.loadingLayout.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.listView.setEmptyView(activity.emptyView);
			}else{
				activity.loadingMoreLayout.setVisibility(View.GONE);
				activity.moreView.setVisibility(View.VISIBLE);
				activity.moreView.setText(R.string.load_fail);
				// curPage drops by one after a failed later page, e.g. from 3 to 2.
				activity.curPage -= 1;
			}
			break;
		}
	}
	
}
