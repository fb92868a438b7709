/*
 * Parses a product-details reply into MyfavActivity.productInfo, saves it through ProductDao and
 * posts what 1 so that MyfavHandler can open the product screen.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.database.ProductDao;
import com.weldelio.model.ProductInfo;
import com.weldelio.net.ApiResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class ProductInfoCallback  extends ApiResponseHandler {
	final MyfavActivity activity;
	private final Message message;

	ProductInfoCallback(MyfavActivity activity, Message message){
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void onJsonResult(JSONObject response) {
		onSuccess(response);
	}

	@Override
	public final void onFailure(Throwable e) {
		activity.handler.sendMessage(message);
	}

	@Override
	public final void onSuccess(JSONObject response) {
		try {
			if (response.has("showproductinfo")) {
				JSONObject infoObject = response
						.getJSONObject("showproductinfo");
				// An empty object leaves productInfo unchanged and skips saving.
				if (!infoObject.toString().equals("{}")) {
					activity.productInfo = new ProductInfo(infoObject);
					ProductDao.saveProduct(activity.productInfo);
				}
			}
			// Set even when the key is missing, so a reply without product data still reaches the
			// handler as what 1.
			this.message.what = 1;
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			activity.handler.sendMessage(message);
		}
	}
}
