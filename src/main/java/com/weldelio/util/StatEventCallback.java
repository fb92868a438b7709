/*
 * Response handler for the statistics event request. It passes JSON results to onSuccess, and both
 * paths only call Utils.log.
 */
package com.weldelio.util;

import com.weldelio.net.ApiResponseHandler;

import org.json.JSONObject;

final class StatEventCallback extends ApiResponseHandler {
	
	private final String eventId;

	StatEventCallback(String eventId) {
		this.eventId = eventId;
	}

	@Override
	public void onJsonResult(JSONObject response) {
		// JSON results go through the same path as direct success callbacks.
		onSuccess(response);
	}

	@Override
	public void onFailure(Throwable error) {
		error.getMessage();
		Utils.log();
	}

	@Override
	public void onSuccess(JSONObject response) {
		// A null response throws here and is printed by the catch, not passed on.
		try {
			response.toString();
			Utils.log();
			if (response.has("result")) {
				Utils.log();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
