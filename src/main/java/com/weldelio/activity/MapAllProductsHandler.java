/*
 * Parses the all-products response for the map screen and appends every getallproductlist entry to
 * productsList. It reads the centring mode and zoom, and for centretype "2" it also reads a fixed
 * address and coordinates. It then posts the message, and what 259 makes MapHandler centre the map
 * and sort the products.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.model.ProductInfo;
import com.weldelio.net.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图显示
 */
final class MapAllProductsHandler extends ApiResponseHandler {

	final ProductsListMapActivity activity;

	private final Message message;

	MapAllProductsHandler(final ProductsListMapActivity productsListMapActivity,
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
			if (json.has("getallproductlist")) {
				final JSONArray pArray = json
						.getJSONArray("getallproductlist");
				for (int i = 0; i < pArray.length(); i++) {
					final JSONObject jObject = pArray.getJSONObject(i);
					final ProductInfo pinfo = new ProductInfo(jObject);
					activity.productsList.add(pinfo);

				}
			}
			// When a key is absent the defaults apply: centretype "1" and view "5". Only "2" loads
			// address, longitude and latitude; with any other value those fields keep their
			// earlier values.
			activity.centreType = json.optString("centretype", "1");
			activity.zoomLevel = json.optString("view", "5");
			if (activity.centreType.equals("2")) {
				activity.address = json.optString("address", "");
				activity.longitude = json.optString("longitude", "");
				activity.latitude = json.optString("latitude", "");
			}
			message.what = 259;
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			activity.handler.sendMessage(message);
		}
	}
}
