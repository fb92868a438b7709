/*
 * Dismisses the registration dialog, finishes the registration screen and opens UserSetActivity.
 */
package com.weldelio.activity;

import android.content.DialogInterface;
import android.content.Intent;

// 注册成功后跳转到账户设置页
final class SetAccountClickListener implements android.content.DialogInterface.OnClickListener {

    SetAccountClickListener(RegistConfirmCallback callback) {
        this.callback = callback;
    }

    public final void onClick(DialogInterface dialog, int which) {
        callback.activity.dialog.dismiss();
        // The intent is built from the activity before finish is called, and that same activity
        // then starts it.
        Intent intent = new Intent(callback.activity, UserSetActivity.class);
        callback.activity.finish();
        callback.activity.startActivity(intent);
    }

    final RegistConfirmCallback callback;
}
