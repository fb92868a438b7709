/*
 * Parses a page of articles from an API reply into ArticlesListActivity.articles and then posts
 * the supplied message to the activity's handler. The message gets the given what only after
 * parsing completes. A failure or a JSONException leaves the message with whatever code it was
 * created with.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.model.ArticleInfo;
import com.weldelio.net.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PageListCallback extends ApiResponseHandler {
	
	private final Message message;
	private final int what;
	
	final ArticlesListActivity activity;
	
	PageListCallback(final ArticlesListActivity activity,
			final Message message,final int what) {
		super();
		
		this.activity = activity;
		this.message = message;
		this.what = what;
	}
	
	@Override
	public final void onJsonResult(final JSONObject json) {
		this.onSuccess(json);
	}
	
	@Override
	public final void onFailure(final Throwable e) {
		activity.handler.sendMessage(message);
	}
	
	@Override
	public final void onSuccess(final JSONObject json) {
		try {
			// A reply without getpagelist adds no articles but can still reach the success code.
			if (json.has("getpagelist")) {
				JSONObject jsonObject = null;
				final JSONArray jsonArray = json
						.getJSONArray("getpagelist");
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject = jsonArray.getJSONObject(i);
					final ArticleInfo article = new ArticleInfo(jsonObject);
					// Articles are appended and never cleared here, so each page adds to those
					// already loaded.
					activity.articles.add(article);
				}
			}
			if(json.has("totalcount")){
				// optInt falls back to 0 when totalcount is not a number.
				activity.totalCount = json.optInt("totalcount", 0);
			}
			message.what = what;
		} catch (final JSONException e) {
			e.printStackTrace();
		} finally {
			// Posting in finally means the handler receives the message after success and after a
			// JSONException alike.
			activity.handler.sendMessage(message);
		}
	}
	
}
