/*
 * Handles a paged promotion request. It refills the PopActivity's pendingItems with parsed
 * NewsItem entries, updates totalCount, hasMore and page, and then calls showPops. A failure calls
 * showPops without touching the list.
 */
package com.weldelio.activity;

import com.weldelio.model.NewsItem;
import com.weldelio.net.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠活动
 * 
 */
final class PopActivityCallback extends ApiResponseHandler {

	final PopActivity activity;

	PopActivityCallback(PopActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onJsonResult(JSONObject response) {
		onSuccess(response);
	}

	@Override
	public void onFailure(Throwable arg0) {
		activity.showPops();
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			activity.totalCount = response.optInt("totalcount", 0);
			JSONArray jArray = null;
			if (response.has("activity")) {
				jArray = response.getJSONArray("activity");
				if (jArray != null) {
					// Items seen so far are (page-1)*pageSize plus this batch. For example, page 1
					// with pageSize 10, 10 items and totalcount 25 gives 10 < 25, so hasMore is
					// set and page advances to 2.
					if (((activity.page -1) * activity.pageSize + jArray.length()) < activity.totalCount) {
						activity.hasMore = true;
						activity.page++;
					} else {
						activity.hasMore = false;
					}
					JSONObject jsonObject = null;
					if (activity.pendingItems != null
							&& activity.pendingItems.size() > 0) {
						activity.pendingItems.clear();
					}
					for (int i = 0, size = jArray.length(); i < size; i++) {
						jsonObject = jArray.getJSONObject(i);
						NewsItem item = new NewsItem(jsonObject);
						activity.pendingItems.add(item);
					}
				}
			}
			activity.showPops();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
