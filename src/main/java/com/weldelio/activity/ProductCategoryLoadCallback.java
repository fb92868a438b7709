/*
 * Handles a paged category request. It appends each getcategorylist entry to the activity's
 * categories, stores totalcount when present, and posts the supplied Message to refreshHandler.
 * The message carries the caller's messageWhat only after parsing completes; network failures and
 * JSON errors post it unchanged.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.model.CategoryItem;
import com.weldelio.net.ApiResponseHandler;
import com.weldelio.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ProductCategoryLoadCallback extends ApiResponseHandler {

	final ProductCategoryActivity activity;
	private final Message message;
	private final int messageWhat;

	/**
	 * messageWhat is the code posted on success. ProductCategoryHandler treats 1 as the first page
	 * and 2 as a later page.
	 */
	ProductCategoryLoadCallback(ProductCategoryActivity activity, Message message, int messageWhat) {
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
			response.toString();
			Utils.log();
			// categorylist
			if (response.has("getcategorylist")) {
				JSONArray jArray = response.getJSONArray("getcategorylist");
				for (int i = 0, size = jArray.length(); i < size; i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					CategoryItem category = new CategoryItem(jObject);
					activity.categories.add(category);
				}
			}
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
