/*
 * Handles the removefavorite reply for DeleteFavClickListener. On a succeed result it clears the
 * favorite in ProductDao, removes the selected row from favoriteItems and posts what 49. Otherwise
 * the preset what 50 is posted.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.database.ProductDao;
import com.weldelio.model.FavoriteItem;
import com.weldelio.net.ApiResponseHandler;
import com.weldelio.util.Utils;

import org.json.JSONObject;

final class RemoveFavCallback extends ApiResponseHandler {
	final DeleteFavClickListener owner;
	private final Message message;
	private final FavoriteItem favorite;

	RemoveFavCallback(DeleteFavClickListener owner, Message message,
			FavoriteItem favorite) {
		this.owner = owner;
		this.message = message;
		this.favorite = favorite;
	}

	@Override
	public final void onJsonResult(JSONObject response) {
		onSuccess(response);
	}

	@Override
	public final void onFailure(Throwable e) {
		this.owner.activity.handler.sendMessage(this.message);
	}

	@Override
	public final void onSuccess(JSONObject response) {
		response.toString();
		Utils.log();
		try {
			JSONObject rmObject = response
					.optJSONObject("removefavorite");

			// If removefavorite is absent, rmObject is null and this call throws; the broad catch
			// absorbs it, and the finally still posts what 50.
			if (rmObject.has("result")) {
				String result = rmObject.optString("result","");
				if (result != null
						&& result.equals("succeed")) {
					ProductDao.clearFavorite(this.favorite.getFavoritesId());
					// Removes the row by selectedPosition, relying on it still pointing at this
					// favorite.
					this.owner.activity.favoriteItems
							.remove(this.owner.activity.selectedPosition);
					this.message.what = 49;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.owner.activity.handler.sendMessage(this.message);
		}
	}
}
