/*
 * Parses the promotion detail reply into a Promotion with its picture list, stores it in the
 * activity and posts code 1 or 0 to DetailHandler.
 */
package com.weldelio.activity;

import com.weldelio.model.Promotion;
import com.weldelio.net.ApiResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class ProductDetailCallback extends ApiResponseHandler {
	final SalesPromotionDetail activity;

	ProductDetailCallback(SalesPromotionDetail activity, int id) {
		this.activity = activity;
		// Keeps the requested id on the activity so DetailHandler's refresh case can send the same
		// request again.
		activity.productId = String.valueOf(id);
	}

	@Override
	public final void onJsonResult(JSONObject json) {
		onSuccess(json);
	}

	@Override
	public final void onFailure(Throwable e) {
		activity.handler.sendEmptyMessage(0);
	}

	@Override
	public final void onSuccess(JSONObject json) {
		// Stays 0 (failure) unless the showactive key is found; any exception also leaves it at 0.
		int what = 0;
		try {
			if (json.has("showactive")) {
				JSONObject activeObject = json.getJSONObject("showactive");
				// An empty object leaves activity.product untouched, so on a first load it stays
				// null and code 1 shows the no-data view.
				if (!activeObject.toString().equals("{}")) {
					Promotion product = new Promotion(activeObject);
					List list = new ArrayList();
					JSONArray pics = activeObject.optJSONArray("showpicfile");
					// A missing showpicfile array gives an empty list, and an entry without pic
					// adds "".
					for (int i = 0; pics != null && i < pics.length(); i++) {
						list.add(pics.getJSONObject(i).optString("pic", "").trim());
					}
					product.setPics(list);
					activity.product = product;
				}
				// Set even when showactive is empty, since that is a valid reply with no data
				// rather than a failure.
				what = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Always posted, so the loading view is hidden whatever happened.
			activity.handler.sendEmptyMessage(what);
		}
	}
}
