/*
 * Forwards the start-up reply to LogoActivity.parseInit. On a network failure it posts 2 to
 * updateHandler, so LogoHandler still runs its guide step.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.net.ApiResponseHandler;

import org.json.JSONObject;

final class LogoCallback extends ApiResponseHandler {
	final LogoActivity activity;

	LogoCallback(LogoActivity activity) {
		this.activity = activity;
	}

	// 获取所有的动态图片JSON
	@Override
	public final void onJsonResult(JSONObject response) {
		onSuccess(response);
	}

	@Override
	public final void onFailure(Throwable e) {
		Message msg = new Message();
		msg.what = 2;
		activity.updateHandler.sendMessage(msg);
	}

	@Override
	public final void onSuccess(JSONObject response) {
		try {
			// Parse errors are only logged; no message is posted from here.
			LogoActivity.parseInit(activity, response);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
