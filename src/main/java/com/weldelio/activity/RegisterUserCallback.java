/*
 * Handles the reply to a registration request that sends an auth code. The reguser result maps
 * succeed to 101 after saving the user id and auth code, fail to 102, more to 104 and anything
 * else to 103. Each code is posted to the activity's handler. A network failure only shows the
 * commit-failed message, while a malformed reply shows the auth-code error and posts 102. Nothing
 * here touches the submit button or progress dialog.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.net.ApiResponseHandler;
import com.weldelio.util.PrefsUtil;
import com.weldelio.util.Utils;

import org.json.JSONObject;

final class RegisterUserCallback extends ApiResponseHandler {

    RegisterUserCallback(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onJsonResult(JSONObject jsonobject) {
        onSuccess(jsonobject);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        Utils.showMessage(activity.context, activity.getString(R.string.login_fail_commit));
    }

    @Override
    public final void onSuccess(JSONObject jsonobject) {
        try {
            JSONObject regObject = jsonobject.getJSONObject("reguser");
            if ("succeed".equals(regObject.get("result").toString())) {
                // userid defaults to 0 when it is absent or not numeric. authcode uses get, so a
                // missing one throws after userid is saved and ends in the catch.
                PrefsUtil.putValue("userid", Integer.valueOf(regObject.optInt("userid", 0)));
                PrefsUtil.putValue("authcode", regObject.get("authcode").toString());
                // A fresh Message is built per branch, because a sent Message passes to the
                // handler's queue.
                Message message = new Message();
                message.what = 101;
                activity.handler.sendMessage(message);
            } else if ("fail".equals(regObject.get("result").toString())) {
                Message message = new Message();
                message.what = 102;
                activity.handler.sendMessage(message);
            } else if ("more".equals(regObject.get("result").toString())) {// 一天内请求验证码次数过多
                Message message = new Message();
                message.what = 104;
                activity.handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 103;
                activity.handler.sendMessage(message);
            }
        } catch (Exception exception) {
            Utils.showMessage(activity.context, activity.getString(R.string.auth_code_error));
            Message message = new Message();
            message.what = 102;
            activity.handler.sendMessage(message);
            exception.printStackTrace();
        }
    }

    final RegistActivity activity;
}
