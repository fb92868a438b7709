/*
 * Parses a consultation-history reply into Consultation objects, appends them to
 * OLConsultDetailActivity.items and posts the prepared Message to the activity's handler, which
 * ConsultDetailHandler renders. The message is sent on success, on a parse error and on network
 * failure alike. Only a full parse switches its what to 0.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.model.Consultation;
import com.weldelio.net.ApiResponseHandler;
import com.weldelio.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ConsultDetailCallback extends ApiResponseHandler {
	private final Message message;
	final OLConsultDetailActivity activity;

	ConsultDetailCallback(OLConsultDetailActivity activity, Message message){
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
				JSONArray jsonArray = response.getJSONArray("consulationinfo");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject consultationJObj=(JSONObject)jsonArray.get(i);
					Consultation consult = new Consultation(consultationJObj);
					this.activity.items.add(consult);
				}
			// Reached only if every element parsed; otherwise the message keeps the what the
			// caller set.
			this.message.what = 0;
		}catch (JSONException e) {
			e.printStackTrace();
		} finally {
			this.activity.handler.sendMessage(this.message);
		}
	}
}
