/*
 * Handles the server reply to a set-password or change-password request. It reads the result under
 * the activity's requestAction key, shows a toast, and on success may open login before finishing.
 * Every path dismisses the progress dialog and re-enables submit.
 */
package com.weldelio.activity;

import android.content.Intent;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.net.ApiResponseHandler;
import com.weldelio.util.Utils;

import org.json.JSONObject;

// 设置新密码/修改密码回调类
final class PasswordResponseListener extends ApiResponseHandler {
	final SMSetNewPassActivity activity;

	PasswordResponseListener(SMSetNewPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onJsonResult(JSONObject json) {
		onSuccess(json);
	}

	@Override
	public final void onFailure(Throwable e) {
		activity.dismissProgressDialog();
		activity.submitButton.setEnabled(true);
		Utils.showToast(activity.context, activity.getString(R.string.login_fail_commit));
	}

	@Override
	public final void onSuccess(JSONObject json) {
		try {
			// Keying on requestAction lets one listener serve both request types. A missing key
			// throws and lands in the commit-failure toast below.
			JSONObject result = json.getJSONObject(activity.requestAction);
			if ("succeed".equals(result.optString("result").trim())) {
				Utils.showToast(activity.context, activity.getString(R.string.set_pass_success));
				// jumpType 0 sends the user to log in again; any other value only closes the
				// screen.
				if (activity.jumpType == 0) {
					// 找回密码后重新登录
					activity.startActivity(new Intent(activity, LoginActivity.class));
				}
				activity.finish();
			} else {
				Utils.showToast(activity.context, activity.getString(R.string.set_pass_fail));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utils.showToast(activity.context, activity.getString(R.string.login_fail_commit));
		} finally {
			// In finally, so a failed or thrown parse never leaves the dialog up or the button
			// disabled.
			activity.dismissProgressDialog();
			activity.submitButton.setEnabled(true);
		}
	}
}
