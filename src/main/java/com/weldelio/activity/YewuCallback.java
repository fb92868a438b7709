/*
 * Parses the business list response into the activity's items and reports to YewuHandler, where
 * message 1 means the list was read and 0 means failure.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.model.Business;
import com.weldelio.net.ApiResponseHandler;
import com.weldelio.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class YewuCallback extends ApiResponseHandler {
	final YewuActivity activity;

	YewuCallback(YewuActivity yewuActivity) {
		activity = yewuActivity;
	}

	@Override
	public final void onJsonResult(JSONObject json) {
		onSuccess(json);
	}

	@Override
	public final void onFailure(Throwable throwable) {
		throwable.toString();
		Utils.log();
		Message msg = new Message();
		msg.what = 0;
		activity.handler.sendMessage(msg);
	}

	@Override
	public final void onSuccess(JSONObject json) {
		// The message starts at 0, so a request failure, an exception or a missing getbusinesslist
		// key all report failure through the finally block.
		Message message = new Message();
		message.what = 0;
		try {
			Utils.log();
			if (json.has("getbusinesslist")) {
				// items is replaced only when the key is present; an exception part-way leaves the
				// entries parsed so far in place while 0 is sent.
				activity.items = new ArrayList<Business>();
				JSONArray businessList = json.getJSONArray("getbusinesslist");
				if (businessList != null && businessList.length() > 0) {
					for (int i = 0; i < businessList.length(); i++) {
						JSONObject jsonObject = businessList.getJSONObject(i);
						Business business = new Business(jsonObject);
						activity.items.add(business);
					}
				}
				message.what = 1;
			} else {
				message.what = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			activity.handler.sendMessage(message);
		}
	}
}
