/*
 * Main-thread handler that finishes WeChat sharing once its content has been prepared.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;

// 微信分享内容生成后发送，22 失败，23 成功
final class ShareHandler extends Handler {
	final ShareDialog activity;

	ShareHandler(ShareDialog activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The progress dialog is closed for any message, including unknown codes.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 23:
			// sendRequest must already be built before code 23 is posted; the dialog then closes.
			activity.weixinApi.sendReq(activity.sendRequest);
			activity.finish();
			break;
		case 22:
			Toast.makeText(activity, R.string.share_public_fail, Toast.LENGTH_LONG).show();
			activity.finish();
			break;
		// Other codes only dismiss the progress dialog and leave the share dialog open.
		default:
			break;
		}
	}
}
