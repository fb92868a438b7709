/*
 * Parses the feedback list response into the activity's feedbacks and then signals the activity's
 * handler with the Message supplied at construction. The JSON path and the failure path both send
 * that same Message, so FeedBackHandler decides what to show from its what field.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.model.Feedback;
import com.weldelio.net.ApiResponseHandler;
import com.weldelio.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

final class FeedBackCallback extends ApiResponseHandler {
	final ViewFeedBackActivity activity;

	FeedBackCallback(ViewFeedBackActivity viewFeedBackActivity, Message message) {
		activity = viewFeedBackActivity;
		this.message = message;
	}

	private final Message message;

	@Override
	public final void onJsonResult(JSONObject json) {
		onSuccess(json);
	}

	@Override
	public final void onFailure(Throwable throwable) {
		activity.handler.sendMessage(message);
	}

	@Override
	public final void onSuccess(JSONObject json) {
		try {
			JSONObject jsonObject;
			String msg = json.toString();
			Utils.log();
			if (json.has("getleavewordlist")) {
				JSONArray jsonArray = json.getJSONArray("getleavewordlist");
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject = jsonArray.getJSONObject(i);
					Feedback feedback = new Feedback(jsonObject);
					activity.feedbacks.add(feedback);
				}
			}
			// what becomes 0 only after parsing finishes without an exception; after an exception,
			// or on failure, the Message keeps the what it was built with.
			message.what = 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			activity.handler.sendMessage(message);
		}
	}
}
