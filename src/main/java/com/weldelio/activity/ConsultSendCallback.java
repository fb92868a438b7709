/*
 * Handles the reply to sending a consultation message. It stores the returned subject id on
 * OLConsultDetailActivity and posts what 2, which makes ConsultDetailHandler clear the input and
 * reload the history. Failures post the message with the what the caller set.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.net.ApiResponseHandler;
import com.weldelio.util.Utils;

import org.json.JSONObject;

final class ConsultSendCallback extends ApiResponseHandler {
	final OLConsultDetailActivity activity;
	private final Message message;

	ConsultSendCallback(OLConsultDetailActivity activity, Message message){
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onJsonResult(JSONObject response) {
		super.onJsonResult(response);
	}

	@Override
	public void onFailure(Throwable e) {
		super.onFailure(e);
		this.activity.handler.sendMessage(this.message);
	}

	@Override
	public void onSuccess(JSONObject response) {
		response.toString();
		Utils.log();
		super.onSuccess(response);
		try {
			response.optString("statuscode", "");
			// A missing subjectid resets the stored id to 0.
			this.activity.subjectId= response.optInt("subjectid", 0);
			this.message.what = 2;
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.activity.handler.sendMessage(this.message);
		}
	}
}
