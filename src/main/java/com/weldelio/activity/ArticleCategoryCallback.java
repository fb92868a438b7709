/*
 * Handles the category-page response for ArticleCategoryActivity. Each entry of the
 * "getpagecategorylist" array becomes a CategoryItem appended to the activity's categories, and
 * "totalcount" is stored as pageSize. The prepared Message is then posted to the activity's
 * handler, from onFailure as well as from onSuccess, so the screen always gets an update.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.model.CategoryItem;
import com.weldelio.net.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***************************************************************************
 * 功能描述: 列表返回异步统一处理类
 *
 ***************************************************************************/
final class ArticleCategoryCallback extends ApiResponseHandler {	
	private final Message message;
	private final int page;
	final ArticleCategoryActivity activity;

	ArticleCategoryCallback(ArticleCategoryActivity activity, Message message,
			int page) {
		super();
		this.activity = activity;
		this.message = message;
		this.page = page;
	}

	@Override
	public final void onJsonResult(JSONObject json) {
		// Both result paths share the same parsing.
		onSuccess(json);
	}

	@Override
	public final void onFailure(Throwable t) {
		activity.handler.sendMessage(message);
	}

	@Override
	public final void onSuccess(JSONObject json) {
		try {
			if (json.has("getpagecategorylist")) {
				JSONArray jsonArray = json
						.getJSONArray("getpagecategorylist");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray
							.getJSONObject(i);
					CategoryItem item = new CategoryItem(jsonObject);
					activity.categories.add(item);
				}
			}
			if (json.has("totalcount")) {
				// pageSize holds the server's total count, which the handler compares with
				// categories.size() to decide whether more pages remain.
				activity.pageSize = json.optInt("totalcount", 0);
			}
			// what becomes the page number only after parsing finishes; after a JSONException or a
			// failure the Message keeps the code the caller preset.
			message.what = page;
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			activity.handler.sendMessage(message);
		}
	}
}
