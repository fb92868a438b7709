/*
 * Parses the reserveinfo array from the detail response into Appointment objects appended to the
 * activity's items, then posts the message given at construction to the activity's handler. what
 * becomes 1 only once every entry parsed; a JSON error or a network failure posts it with what
 * unchanged, and entries added before a parse error stay in items.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.model.Appointment;
import com.weldelio.net.ApiResponseHandler;
import com.weldelio.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AppointmentDetailCallback extends ApiResponseHandler {
	final AppointmentListDetailActivity activity;
	private final Message message;

	AppointmentDetailCallback(AppointmentListDetailActivity activity,Message msg) {
		super();
		this.activity = activity;
		this.message = msg;
	}

	@Override
	public void onJsonResult(JSONObject jsonObject) {
		super.onJsonResult(jsonObject);
	}

	public void onFailure(Throwable error) {
		super.onFailure(error);
		activity.handler.sendMessage(this.message);
	}

	public final void onSuccess(JSONObject response) {
		response.toString();
		Utils.log();
		super.onSuccess(response);
		try {
			JSONArray entries = null;
			entries = response.getJSONArray("reserveinfo");
			for (int i = 0; i < entries.length(); i++) {
				JSONObject dictionary = (JSONObject) entries.get(i);
				Appointment info = new Appointment(dictionary);
				activity.items.add(info);
			}
			this.message.what = 1;
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			activity.handler.sendMessage(this.message);
		}
	}
}
