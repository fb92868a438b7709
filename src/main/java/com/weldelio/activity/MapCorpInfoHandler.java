/*
 * Reads the company detail object of a response into the activity's shopInfo, then posts the
 * message. Its what of 264 makes MapHandler place a centre marker for that shop.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.model.ShopInfo;
import com.weldelio.net.ApiResponseHandler;

import org.json.JSONObject;

/**
 * 地图显示
 */
final class MapCorpInfoHandler extends ApiResponseHandler {

	final ProductsListMapActivity activity;

	private final Message message;

	MapCorpInfoHandler(final ProductsListMapActivity productsListMapActivity,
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
			if (json.has("getcorpinfodetail")) {
				final JSONObject cJsonObject = json
						.getJSONObject("getcorpinfodetail");
				// An empty object "{}" leaves shopInfo unchanged, but what is still set to 264.
				if (!"{}".equals(cJsonObject.toString())) {
					activity.shopInfo = new ShopInfo(cJsonObject, "11");
				}
			}
			message.what = 264;
		} catch (Exception e) {
			// Any parse failure clears shopInfo and skips setting what to 264, so MapHandler's
			// marker case does not run.
			activity.shopInfo = null;
			e.printStackTrace();
		} finally {
			activity.handler.sendMessage(message);
		}
	}
}
