/*
 * Handles the registration-confirm reply. On succeed it saves the user id, token and the
 * activity's mobile number, then shows a dialog whose buttons lead to account setup or close the
 * screen. A rejected result or bad reply sends code 102 to the activity's handler along with a
 * toast. Every reply and every network failure re-enable submit and dismiss the progress dialog.
 */
package com.weldelio.activity;

import android.app.AlertDialog;
import android.os.Message;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.net.ApiResponseHandler;
import com.weldelio.util.PrefsUtil;
import com.weldelio.util.Utils;

import org.json.JSONObject;

final class RegistConfirmCallback extends ApiResponseHandler {

    RegistConfirmCallback(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onJsonResult(JSONObject jsonobject) {
        onSuccess(jsonobject);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        activity.progressDialog.dismiss();
        activity.submitButton.setEnabled(true);
        Utils.showMessage(activity.context, activity.getString(R.string.login_fail_commit));
    }

    @Override
    public final void onSuccess(JSONObject jsonobject) {
        try {
            // A missing confirmreg object or result field throws, and the catch handles it as a
            // registration failure.
            JSONObject regObject = jsonobject.getJSONObject("confirmreg");
            if ("succeed".equals(regObject.get("result").toString())) {
                /**
                 *  以下三行保存个人信息
                 */
                PrefsUtil.putValue("userid", Integer.valueOf(regObject.optInt("userid", 0)));
                // token is read with get, so a missing token throws after userid has already been
                // saved, and the catch then reports failure.
                PrefsUtil.putValue("token", regObject.get("token").toString());
                PrefsUtil.putValue("username", activity.mobile);

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getString(R.string.register_success)).setPositiveButton(R.string.set_account,
                        new SetAccountClickListener(this)).setNegativeButton(R.string.i_konw, new ExitClickListener(this));
                
                // The dialog is kept on the activity so SetAccountClickListener and
                // ExitClickListener can dismiss it.
                activity.dialog = builder.create();
                activity.dialog.show();
            } else {
                Message message = new Message();
                message.what = 102;
                activity.handler.sendMessage(message);
                Utils.showMessage(activity.context, activity.getString(R.string.auth_code_input_error));
            }
        } catch (Exception exception) {
            Utils.showMessage(activity.context, activity.getString(R.string.reg_fail));
            Message message = new Message();
            message.what = 102;
            activity.handler.sendMessage(message);
            exception.printStackTrace();
        } finally {
            // Runs for success, rejection and exceptions alike, matching what onFailure does for
            // network errors.
            activity.submitButton.setEnabled(true);
            activity.progressDialog.dismiss();
        }
    }

    final RegistActivity activity;
}
