/*
 * Handles a product group request. It sorts every product of each group into featuredProducts or
 * products, records totalcount, and posts the given Message to refreshHandler. The message carries
 * messageWhat only when parsing finished; failures and JSON errors post it with its original what.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.model.ProductInfo;
import com.weldelio.net.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精品专区
 * 
 */
final class ProductBoutiqueLoadCallback extends ApiResponseHandler {

	final ProductBoutiqueActivity activity;
	private final Message message;
	private final int messageWhat;

	ProductBoutiqueLoadCallback(ProductBoutiqueActivity activity, Message message, int messageWhat) {
		super();
		this.activity = activity;
		this.message = message;
		this.messageWhat = messageWhat;
	}

	@Override
	public void onJsonResult(JSONObject response) {
		onSuccess(response);
	}

	@Override
	public void onFailure(Throwable arg0) {
		activity.refreshHandler.sendMessage(message);
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			if (response.has("getproductgrouplist")) {
				JSONArray jArray = response.getJSONArray("getproductgrouplist");
				for (int i = 0, size = jArray.length(); i < size; i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					if (jObject.has("group")) {
						JSONArray group = jObject.getJSONArray("group");
						for (int j = 0; j < group.length(); j++) {
							JSONObject productObject = group.getJSONObject(j);
							ProductInfo product = new ProductInfo(productObject);
							// A featured value of 1 marks a featured product; any other value
							// counts as regular.
							if (product.featured == 1) {
								activity.featuredProducts.add(product);
							} else {
								activity.products.add(product);
							}
						}
					}
				}
			}
			// A response without totalcount keeps the previous total.
			if (response.has("totalcount")) {
				activity.totalCount = response.optInt("totalcount", 0);
			}
			message.what = messageWhat;
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			activity.refreshHandler.sendMessage(message);
		}
	}
}
