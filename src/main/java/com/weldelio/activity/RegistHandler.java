/*
 * Applies registration results and the resend countdown to the registration screen on the UI
 * thread. Code 101 locks the username and both password fields, 102 to 104 show the matching error
 * messages, and 1000 advances the countdown. Codes 101 to 104 match those RegisterUserCallback
 * sends, and RegistConfirmCallback also sends 102.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.Utils;

/**
 * 注册处理类
 */
final class RegistHandler extends Handler {

    RegistHandler(RegistActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 101: // 接收完成验证码后，禁用用户名与第一次与第二次密码输入框
                activity.userNameEdit.setEnabled(false);
                activity.passwordEdit.setEnabled(false);
                activity.confirmPasswordEdit.setEnabled(false);
                break;
            case 102:// 注册返回验证码失败时
                // The message is built around the number held in activity.mobile.
                Utils.showMessage(activity.context, activity.getString(R.string.cellphone_number) + activity.mobile
                        + activity.getString(R.string.username_exist));
                break;
            case 103:// 验证码错误
                Utils.showMessage(activity.context, activity.getString(R.string.auth_code_error));
                break;
            case 104:// 一天内请求验证码次数过多
                Utils.showMessage(activity.context, activity.getString(R.string.reg_fail_more));
                break;
            case 1000:// 读秒
                // Each 1000 message is one tick. With countdownSeconds at 60, ticks 1 to 60 show
                // 59 down to 0. Tick 61 cancels the timer, restores the button and resets elapsed.
                activity.elapsed++;
                if (activity.elapsed <= activity.countdownSeconds) {
                    activity.authcodeButton.setText(activity.getString(R.string.auth_code_send) + (activity.countdownSeconds - activity.elapsed));
                } else {
                    // timer may be null, so it is checked before cancel.
                    if (activity.timer != null) {
                        activity.timer.cancel();
                    }
                    activity.authcodeButton.setText(R.string.get_auth_code);
                    activity.authcodeButton.setClickable(true);
                    activity.elapsed = 0;
                }
                break;
            default:
                break;
        }
    }

    final RegistActivity activity;
}
