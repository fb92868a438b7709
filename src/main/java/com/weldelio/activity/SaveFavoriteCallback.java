/*
 * Handles the save-favorite API reply for ArticleDetailActivity. It stores the trimmed result
 * string in saveResult and sets the message code to 4 only when that string equals "succeed". The
 * message is then posted whatever the outcome, and ArticleDetailHandler reads saveResult for its
 * failure toast.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.net.ApiResponseHandler;

import org.json.JSONObject;

final class SaveFavoriteCallback extends ApiResponseHandler {
	
	private final Message message;
	
	final ArticleDetailActivity activity;/* synthetic field */
	
	SaveFavoriteCallback(final ArticleDetailActivity activity,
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
			if (json.has("savefavorite")) {
				final JSONObject jsonObject = json.getJSONObject("savefavorite");
				// optString yields an empty string when result is absent, so trim never receives
				// null.
				activity.saveResult = jsonObject.optString("result").trim();
				if("succeed".equals(activity.saveResult)){
					jsonObject.has("favoritesid");
					message.what = 4;
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Posting in finally delivers the message even after an exception, with the code it
			// already had.
			activity.handler.sendMessage(message);
		}
	}
	
}/* class SaveFavoriteCallback */
