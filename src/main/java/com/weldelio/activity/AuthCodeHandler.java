/*
 * Turns codes from the auth-code screen into UI changes: 102 and 103 show error messages, and 1000
 * advances the resend countdown on the auth-code button.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.Utils;

// 取验证码Handler
final class AuthCodeHandler extends Handler {

    AuthCodeHandler(SMSPublicGetAuthCodeActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
        case 102:   //验证码错误
            Utils.showMessage(activity.context, activity.getString(R.string.auth_code_error));
            break;
            
        case 103:
            Utils.showMessage(activity.context, activity.getString(R.string.login_username_5));
            break;
            
        case 1000:// 读秒
            // Each 1000 message counts as one tick. With countdownSeconds at 60, ticks 1 to 60
            // show 59 down to 0. Tick 61 cancels the timer, restores the button text, makes it
            // clickable and resets elapsed to 0 for the next round.
            activity.elapsed++;
            if (activity.elapsed <= activity.countdownSeconds) {
                activity.authcodeButton.setText((new StringBuilder(activity.getString(
                    R.string.auth_code_send))).append(activity.countdownSeconds - activity.elapsed).toString());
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
        }
    }
    final SMSPublicGetAuthCodeActivity activity;
}
