/*
 * Handles the server reply to saving the form: a saveleaveword object whose result is succeed
 * saves the form values and shows a success dialog, any other result a failure dialog. In every
 * case the message given at construction is posted to the activity's handler, with what set to 3
 * only when the saveleaveword object was present and both dialogs were reached without an
 * exception.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.net.ApiResponseHandler;

import org.json.JSONObject;

final class SaveLeaveWordCallback extends ApiResponseHandler{
	final AppointmentActivity activity;
	private final Message message;

	SaveLeaveWordCallback(AppointmentActivity activity,Message msg) {
		super();
		this.activity = activity;
		this.message=msg;
	}
	@Override
	public void onJsonResult(JSONObject jsonObject){
		onSuccess(jsonObject);
	}
	@Override
	public void onFailure(Throwable error) {
		// A network failure posts the message unchanged, so its what keeps the value it was
		// created with.
		activity.handler.sendMessage(this.message);
	}

	@Override
	public final void onSuccess(JSONObject json) {

		try {
			if (json.has("saveleaveword")) {
				JSONObject saveleave = json.getJSONObject("saveleaveword");
				activity.saveResult = saveleave.optString("result", "");
				System.out.println(activity.saveResult);
				if (activity.saveResult != null
						&& activity.saveResult.equals("succeed")) {
					activity.saveFormValues();
					activity.showMessageDialog(activity.getResources().getString(
							R.string.appa_opt_success), activity.getResources().getString(
							R.string.appa_confirm),true);
				} else {
					activity.showMessageDialog(
							activity.getResources().getString(R.string.appa_opt_fail), activity
									.getResources().getString(R.string.appa_confirm),false);
				}
				this.message.what = 3;

			}
		} catch (Exception e) {
			AppointmentActivity.clearFormItems(activity);

			e.printStackTrace();
		}finally{
			activity.handler.sendMessage(this.message);
		}
	}
}
