/*
 * Reads the totalcount field of a business-count reply into the activity's pageCount and posts the
 * caller's Message to messageHandler, with what set to 2 once the reply is handled.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.net.ApiResponseHandler;

import org.json.JSONObject;

final class BusinessCountCallback extends ApiResponseHandler {
	final BusinessActivity activity;
	private final Message message;

	BusinessCountCallback(BusinessActivity activity, Message msg) {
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
			if (response.has("totalcount")) {
				// optInt turns a non-numeric count into 0. A missing key leaves pageCount as it
				// was. BusinessHandler shows the other-shops row only for a non-zero count.
				activity.pageCount = response.optInt("totalcount", 0);
			}
			message.what = 2;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			activity.messageHandler.sendMessage(message);
		}
	}
}
