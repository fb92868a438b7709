/*
 * Parses an appointment reply into ShowFile items appended to the activity's formItems. It then
 * posts the caller-supplied Message to the activity's handler in every case: success, parse error
 * or network failure.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.model.ShowFile;
import com.weldelio.net.ApiResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

final class AppointmentCallback extends ApiResponseHandler {
	final AppointmentActivity activity;
	private final Message message;

	AppointmentCallback(AppointmentActivity activity, Message msg) {
		this.activity = activity;
		this.message = msg;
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
			if (response.has("showreserve")) {
				JSONArray jsonObjs = response.getJSONObject("showreserve")
						.getJSONArray("showfile");
				for (int i = 0; i < jsonObjs.length(); i++) {
					JSONObject jsonObj = (JSONObject) jsonObjs.get(i);
					ShowFile newShowFile = new ShowFile(jsonObj);
					activity.formItems.add(newShowFile);
				}
				// what becomes 1 only when showreserve is present and every entry parsed;
				// otherwise the message goes out with the what value the caller gave it.
				message.what = 1;
			}
		} catch (Exception e) {
			// A parse error runs the activity's clearFormItems helper, and the message is still
			// sent from finally.
			AppointmentActivity.clearFormItems(activity);
			e.printStackTrace();
		} finally {
			activity.handler.sendMessage(message);
		}
	}
}
