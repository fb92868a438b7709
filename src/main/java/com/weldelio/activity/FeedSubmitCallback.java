/*
 * Posts the result of a feedback save request to FeedActivity's messageHandler. what is set to 61
 * only when saveleaveword.result is succeed. Any other reply, a parse error or a network failure
 * sends the caller's Message unchanged.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.net.ApiResponseHandler;
import com.weldelio.util.Utils;

import org.json.JSONObject;

final class FeedSubmitCallback extends ApiResponseHandler {
	final FeedActivity activity;
	private final Message message;

	FeedSubmitCallback(FeedActivity activity, Message message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void onJsonResult(JSONObject response) {
		onSuccess(response);
	}

	@Override
	public final void onFailure(Throwable e) {
		Utils.log();
		activity.messageHandler.sendMessage(message);
	}

	@Override
	public final void onSuccess(JSONObject response) {
		String msg = "onSuccess()..." + response.toString();
		Utils.log();
		try {
			if (response.has("saveleaveword")) {
				JSONObject jsonObj = response
						.optJSONObject("saveleaveword");
				// Whitespace around the value is trimmed, so " succeed " still counts as success.
				String result = jsonObj.optString("result", "").trim();
				Utils.log();
				if ("succeed".equals(result)) {
					message.what = 61;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			activity.messageHandler.sendMessage(message);
		}
	}
}
