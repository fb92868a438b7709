/*
 * Handles the network result of a consultation list request. On success it appends each entry of
 * the consultationlist array to the activity's items, then posts the supplied Message to the
 * activity's handler. On failure it posts the same message without changing it.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.model.Consultation;
import com.weldelio.net.ApiResponseHandler;
import com.weldelio.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ConsultListCallback extends ApiResponseHandler {

	private final Message message;

	final OLConsultListActivity activity;

	ConsultListCallback(OLConsultListActivity activity, Message message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onJsonResult(JSONObject response) {
		super.onJsonResult(response);
	}

	/*
	 * 返回信息失败
	 */
	@Override
	public void onFailure(Throwable e) {
		super.onFailure(e);

		activity.handler.sendMessage(message);
	}

	/*
	 * 返回信息成功
	 */
	@Override
	public void onSuccess(JSONObject response) {
		response.toString();
		Utils.log();
		super.onSuccess(response);

		JSONArray array = null;
		try {
			array = response.getJSONArray("consultationlist");
			for (int i = 0, size = array.length(); i < size; i++) {
				JSONObject json = (JSONObject) array.get(i);
				Consultation item = new Consultation(json);
				activity.items.add(item);
			}
			// what becomes 0 only after every entry has parsed. A JSONException skips this line,
			// so the message is still posted in finally but keeps the what it was created with.
			message.what = 0;
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			activity.handler.sendMessage(message);
		}
	}

}
