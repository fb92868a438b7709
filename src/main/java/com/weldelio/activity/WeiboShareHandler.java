/*
 * Reacts to share-result codes on the handler's thread: 1 closes the dialog and the screen, 2
 * closes the dialog and reports failure, 4 and 5 show toasts, and 5 also removes the tencent key
 * and restarts authorization before closing.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.PrefsUtil;
import com.weldelio.util.TencentWeiboShare;

final class WeiboShareHandler extends Handler {
	final WeiboShareActivity activity;

	WeiboShareHandler(WeiboShareActivity wbShareActivity) {
		activity = wbShareActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.progressDialog.dismiss();
			activity.finish();
			break;
		case 2:
			activity.progressDialog.dismiss();
			Toast.makeText(activity.getApplicationContext(), R.string.share_public_fail, Toast.LENGTH_LONG).show();
			break;
		// Cases 4 and 5 do not dismiss the progress dialog; case 5 passes it on to startOAuth
		// instead.
		case 4:
			Toast.makeText(activity.getApplicationContext(), R.string.weibo_nonet, Toast.LENGTH_LONG).show();
			break;
		case 5:
			Toast.makeText(activity.getApplicationContext(), R.string.weibo_no, Toast.LENGTH_LONG).show();
			PrefsUtil.remove("tencent");
			TencentWeiboShare.startOAuth(activity, activity.progressDialog);
			activity.finish();
			break;
		}
	}
}
