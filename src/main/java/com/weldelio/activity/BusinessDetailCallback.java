/*
 * Turns a getcorpinfodetail reply into a ShopInfo stored in the activity's corpInfo, then posts
 * the caller's Message with what 257, which BusinessHandler treats as the detail result.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.model.ShopInfo;
import com.weldelio.net.ApiResponseHandler;

import org.json.JSONObject;

final class BusinessDetailCallback extends ApiResponseHandler {
	final BusinessActivity activity;
	private final Message message;

	BusinessDetailCallback(BusinessActivity activity, Message msg) {
		this.activity = activity;
		this.message = msg;
	}

	@Override
	public final void onJsonResult(JSONObject response) {
		onSuccess(response);
	}

	@Override
	public final void onFailure(Throwable e) {
		activity.messageHandler.sendMessage(message);
	}

	@Override
	public final void onSuccess(JSONObject response) {
		try {
			if (response.has("getcorpinfodetail")) {
				JSONObject jsonObj = response.getJSONObject("getcorpinfodetail");
				// An empty {} object leaves corpInfo untouched, so BusinessHandler shows the
				// no-data text if it is still null.
				if (!"{}".equals(jsonObj.toString())) {
					activity.corpInfo = new ShopInfo(jsonObj, "11");
				}
			}
			message.what = 257;
		} catch (Exception e) {
			// On a parse error corpInfo is cleared, and what keeps the caller's value because the
			// 257 assignment is skipped.
			activity.corpInfo = null;
			e.printStackTrace();
		} finally {
			activity.messageHandler.sendMessage(message);
		}
	}
}
