/*
 * Handles the reply to a promotion favorite request. A "succeed" result records the returned
 * favorites id on the promotion, saves it through ProductDao and marks the message with code 4.
 * Every path ends by sending the message to the activity's handler.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.database.ProductDao;
import com.weldelio.net.ApiResponseHandler;

import org.json.JSONObject;

// "收藏"活动详情
final class FavoriteCallback extends ApiResponseHandler {
	final SalesPromotionDetail activity;
	/**
	 * Supplied by the caller; its what stays as given unless the request succeeds.
	 */
	private final Message message;

	FavoriteCallback(SalesPromotionDetail activity, Message message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void onJsonResult(JSONObject json) {
		onSuccess(json);
	}

	@Override
	public final void onFailure(Throwable e) {
		// Network failure sends the message unchanged, so the handler sees the caller's code.
		activity.handler.sendMessage(message);
	}

	@Override
	public final void onSuccess(JSONObject json) {
		try {
			if (json.has("savefavorite")) {
				JSONObject saved = json.getJSONObject("savefavorite");
				// The result is trimmed before comparing, so surrounding whitespace still counts
				// as success.
				if ("succeed".equals(saved.optString("result").trim())) {
					// A missing favoritesid falls back to 1, which is still above 0 and so still
					// marks the row as favorited.
					activity.product.setStatus(saved.optInt("favoritesid", 1));
					ProductDao.savePromotion(activity.product);
					message.what = 4;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Sent in finally so the handler always clears favoriteInProgress, even after a parse
			// error.
			activity.handler.sendMessage(message);
		}
	}
}
