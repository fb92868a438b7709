/*
 * Replaces the activity's shopList with the shops in a getshoplist response and posts the message.
 * Its what of 261 makes MapHandler draw the shop markers.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.model.ShopInfo;
import com.weldelio.net.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地图显示
 */
final class MapShopListHandler extends ApiResponseHandler {

	final ProductsListMapActivity activity;

	private final Message message;

	MapShopListHandler(final ProductsListMapActivity productsListMapActivity,
			final Message message) {
		activity = productsListMapActivity;
		this.message = message;
	}

	@Override
	public final void onJsonResult(final JSONObject json) {
		onSuccess(json);
	}

	@Override
	public final void onFailure(final Throwable error) {
		activity.handler.sendMessage(message);
	}

	@Override
	public final void onSuccess(final JSONObject json) {
		try {
			// The list is cleared before parsing, unlike the product handlers, so it never keeps
			// shops from an earlier response; a failure partway through leaves a partial list.
			activity.shopList.clear();
			if (json.has("getshoplist")) {
				final JSONArray pArray = json.getJSONArray("getshoplist");
				for (int i = 0; i < pArray.length(); i++) {
					final JSONObject jObject = pArray.getJSONObject(i);
					// Shops here get an empty second argument, while MapCorpInfoHandler passes
					// "11".
					final ShopInfo shop = new ShopInfo(jObject, "");
					activity.shopList.add(shop);
				}
			}
			message.what = 261;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			activity.handler.sendMessage(message);
		}
	}
}
