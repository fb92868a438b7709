/*
 * Turns a showpageinfo reply into ArticleDetailActivity.article, sets the message code to 1 and
 * posts the message to the activity's handler, which then binds the article.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.model.ArticleInfo;
import com.weldelio.net.ApiResponseHandler;

import org.json.JSONObject;

final class ShowPageInfoCallback extends ApiResponseHandler {
	
	private final Message message;
	
	final ArticleDetailActivity activity;/* synthetic field */
	
	ShowPageInfoCallback(final ArticleDetailActivity activity,
			final Message message) {
		super();
		
		this.activity = activity;
		this.message = message;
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
		try{
			if (json.has("showpageinfo")) {
				// optJSONObject yields null when the value is not an object, and that null is
				// passed on to the ArticleInfo constructor.
				final JSONObject jsonObject = json.optJSONObject("showpageinfo");
				activity.article = new ArticleInfo(jsonObject);
				message.what = 1;
			}
		} finally{
			// With no catch, an exception still posts the message through finally before it
			// propagates.
			activity.handler.sendMessage(message);
		}
	}
	
}/* class ShowPageInfoCallback */
