/*
 * Parses one page of favorites into MyfavActivity.favorites, a staging list that MyfavHandler
 * appends to favoriteItems on what 17, and records the server's total count. JSON replies and
 * successes share one path. A failed request or a parse error posts the message with the what the
 * caller set.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.model.FavoriteItem;
import com.weldelio.net.ApiResponseHandler;
import com.weldelio.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FavListCallback extends ApiResponseHandler {
	final MyfavActivity activity;
	private final Message message;

	FavListCallback(MyfavActivity activity, Message message){
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void onJsonResult(JSONObject response) {
		onSuccess(response);
	}

	@Override
	public final void onFailure(Throwable e) {
		Utils.log();
		this.activity.handler.sendMessage(this.message);
	}

	@Override
	public final void onSuccess(JSONObject response) {
		response.toString();
		Utils.log();
		try {
			if (response.has("getfavoriteslist")) {
				JSONArray favoritesArray = response.getJSONArray("getfavoriteslist");
				// Cleared for each page so the handler appends only this page's entries.
				activity.favorites.clear();
				for (int i = 0; i < favoritesArray.length(); i++) {
					activity.favorites.add(new FavoriteItem(favoritesArray.getJSONObject(i)));
				}
			}
			if (response.has("totalcount")) {
				// The handler compares this with the loaded count to decide when to drop the
				// footer.
				activity.totalCount = response.optInt("totalcount", 0);
			}
			this.message.what = 17;
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			this.activity.handler.sendMessage(this.message);
		}
	}
}
