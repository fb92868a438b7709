/*
 * Processes a login reply. When result is succeed, it saves token, userid and username to
 * preferences, posts 100 and closes the login screen. Any other reply or a parse error posts 101,
 * and a network failure posts 102. Every path re-enables the submit button and dismisses the
 * progress dialog.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.net.ApiResponseHandler;
import com.weldelio.util.PrefsUtil;
import com.weldelio.util.Utils;

import org.json.JSONObject;

final class LoginCallback extends ApiResponseHandler {
	final LoginActivity activity;

	LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onJsonResult(JSONObject response) {
		onSuccess(response);
	}

	@Override
	public final void onFailure(Throwable e) {
		Message msg = new Message();
		msg.what = 102;
		activity.messageHandler.sendMessage(msg);
		activity.progressDialog.dismiss();
		activity.submitButton.setEnabled(true);
	}

	@Override
	public final void onSuccess(JSONObject response) {
		try {
			Utils.log();
			JSONObject jsonObj = response.getJSONObject("login");
			if (jsonObj.has("status")) {
				// Stored before the result check so that, on 101, LoginHandler can tell a disabled
				// account (status "0") from other failures.
				activity.loginStatus = jsonObj.get("status").toString();
			}
			if ("succeed".equals(jsonObj.get("result").toString())) {
				PrefsUtil.putValue("token", jsonObj.get("token").toString());
				// A missing or non-numeric userid is stored as 0.
				PrefsUtil.putValue("userid", jsonObj.optInt("userid", 0));
				PrefsUtil.putValue("username", jsonObj.get("username").toString());
				Message msg = new Message();
				msg.what = 100;
				activity.messageHandler.sendMessage(msg);
				// 登录成功后关闭此页面
				activity.finish();
			} else {
				Message msg = new Message();
				msg.what = 101;
				activity.messageHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 101;
			activity.messageHandler.sendMessage(msg);
		} finally {
			activity.submitButton.setEnabled(true);
			activity.progressDialog.dismiss();
		}
	}
}
