/*
 * Fetches share text for MoreActivity. A share object in the reply becomes activity.shareMessage
 * and switches the message to GETSMSSUCCESS, which SmsHandler turns into an SMS compose screen.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.model.ResultMessage;
import com.weldelio.net.ApiResponseHandler;
import com.weldelio.util.Utils;

import org.json.JSONObject;

final class ShareInfoCallback extends ApiResponseHandler {
	final MoreActivity activity;
	private final Message message;

	ShareInfoCallback(MoreActivity activity, Message message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void onJsonResult(JSONObject response) {
		onSuccess(response);
	}

	@Override
	public final void onFailure(Throwable e) {
		this.activity.mHandler.sendMessage(this.message);
	}

	@Override
	public final void onSuccess(JSONObject response) {
		try {
			response.toString();
			Utils.log();
			JSONObject shareObject;

			// Without a share key, the message goes out with the what the caller set, just as it
			// does on network failure.
			if (response.has("share")) {
				shareObject = response.optJSONObject("share");
				activity.shareMessage = new ResultMessage(shareObject);
				this.message.what = MoreActivity.GETSMSSUCCESS;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.activity.mHandler.sendMessage(this.message);
		}
	}
}
