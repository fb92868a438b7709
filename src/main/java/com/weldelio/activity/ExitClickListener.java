/*
 * Dismisses the dialog that RegistConfirmCallback stored on the registration activity, then
 * finishes that activity. The dialog is reached through the callback's activity reference.
 */
package com.weldelio.activity;

import android.content.DialogInterface;

// 注册成功对话框中点击“我知道了”后关闭页面的监听器
final class ExitClickListener implements android.content.DialogInterface.OnClickListener {

    ExitClickListener(RegistConfirmCallback callback) {
        this.callback = callback;
    }

    public final void onClick(DialogInterface dialog, int which) {
        callback.activity.dialog.dismiss();
        callback.activity.finish();
    }

    final RegistConfirmCallback callback;
}
