/*
 * Fills ShopActivity.pageShops with the page of shops from the reply and always sends the caller's
 * message, which ShopHandler handles.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.model.ShopInfo;
import com.weldelio.net.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 门店查询结果：本页门店放入 pageShops
 */
final class ShopSearchCallback extends ApiResponseHandler {

	final ShopActivity activity;

	/**
	 * Its what is chosen by the caller and is never changed here.
	 */
	private final Message message;

	ShopSearchCallback(final ShopActivity shopActivity, final Message message) {
		activity = shopActivity;
		this.message = message;
	}

	@Override
	public final void onJsonResult(final JSONObject json) {
		onSuccess(json);
	}

	@Override
	public final void onFailure(final Throwable error) {
		// Clearing on failure means the handler appends nothing and hides "more".
		activity.pageShops.clear();
		activity.handler.sendMessage(message);
	}

	@Override
	public final void onSuccess(final JSONObject json) {
		try {
			// Cleared before parsing; if parsing throws, the shops read so far stay in the page.
			activity.pageShops.clear();
			if (json.has("getshoplist")) {
				final JSONArray shopArray = json.getJSONArray("getshoplist");
				for (int i = 0; i < shopArray.length(); i++) {
					activity.pageShops.add(new ShopInfo(shopArray.getJSONObject(i), ""));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Sent in finally so the loading views are always hidden.
			activity.handler.sendMessage(message);
		}
	}
}
