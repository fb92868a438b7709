/*
 * Handles the reply to an auth-code request. On succeed it saves the user id, mobile and auth code
 * to preferences and posts code 101 to the activity's handler. On fail it posts 102, and on any
 * other result 103. A network failure or malformed reply shows the commit-failed message instead,
 * and the submit button is re-enabled on every path.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.net.ApiResponseHandler;
import com.weldelio.util.PrefsUtil;
import com.weldelio.util.Utils;

import org.json.JSONObject;

// 取验证码回调类

final class AuthCodeCallback extends ApiResponseHandler {

    AuthCodeCallback(SMSPublicGetAuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onJsonResult(JSONObject jsonobject) {
        onSuccess(jsonobject);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        activity.submitButton.setEnabled(true);
        Utils.showMessage(activity.context, activity.getString(R.string.login_fail_commit));
    }

    @Override
    public final void onSuccess(JSONObject jsonobject) {
        try {
        	// getJSONObject and get throw when the nested object or its result field is missing,
        	// and the catch turns that into the commit-failed message.
        	JSONObject getAuthcodeObject=jsonobject.getJSONObject("getUpAuthcode");
            if ("succeed".equals(getAuthcodeObject.get("result").toString())) {            	
            	// A missing or non-numeric userid is stored as 0.
            	PrefsUtil.putValue("userid", Integer.valueOf(getAuthcodeObject.optInt("userid", 0)));
            	PrefsUtil.putValue("username", getAuthcodeObject.get("mobile").toString());
            	PrefsUtil.putValue("authcode", getAuthcodeObject.get("authcode").toString());
                // Each branch builds a new Message, because a Message passes to the queue once it
                // is sent.
                Message message = new Message();
                message.what = 101;
                activity.handler.sendMessage(message);
            } else if ("fail".equals(getAuthcodeObject.get("result").toString())) {
                Message message = new Message();
                message.what = 102;
                activity.handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 103;
                activity.handler.sendMessage(message);
            }
        } catch (Exception exception) {
            Utils.showMessage(activity.context, activity.getString(R.string.login_fail_commit));
        } finally {
            // Runs after every branch and after an exception, so the button is re-enabled whatever
            // the reply held.
            activity.submitButton.setEnabled(true);
        }
    }

    final SMSPublicGetAuthCodeActivity activity;
}
