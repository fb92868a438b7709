/*
 * Handles the grid category request. It appends each entry of getcategorylist to the activity's
 * items and posts the supplied Message to its handler. On success what becomes 1, which the grid
 * handler treats as data ready; failures and JSON errors post the message with its original what.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.model.CategoryItem;
import com.weldelio.net.ApiResponseHandler;
import com.weldelio.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品分类
 * 
 */
final class ProductCategoryGridLoadCallback extends ApiResponseHandler {

	final ProductCategoryForGridActivity activity;
	private final Message message;
	private final int messageWhat;

	ProductCategoryGridLoadCallback(ProductCategoryForGridActivity activity, Message message) {
		super();
		this.activity = activity;
		this.message = message;
		// Fixed at 1, the code ProductCategoryGridHandler uses to build the menu pages.
		this.messageWhat = 1;
	}

	@Override
	public void onJsonResult(JSONObject response) {
		onSuccess(response);
	}

	@Override
	public void onFailure(Throwable arg0) {
		activity.handler.sendMessage(message);
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			response.toString();
			Utils.log();
			// categorylist
			if (response.has("getcategorylist")) {
				JSONArray jArray = response.getJSONArray("getcategorylist");
				for (int i = 0, size = jArray.length(); i < size; i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					CategoryItem category = new CategoryItem(jObject);
					activity.items.add(category);
				}
			}
			message.what = messageWhat;
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			activity.handler.sendMessage(message);
		}
	}

}
