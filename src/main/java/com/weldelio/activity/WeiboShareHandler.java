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
			Toast toast = Toast.makeText(activity.getApplicationContext(), R.string.share_public_fail, 1);
			toast.show();
			break;
		case 4:
			Toast toast1 = Toast.makeText(activity.getApplicationContext(), R.string.weibo_nonet, 1);
			toast1.show();
			break;
		case 5:
			Toast toast2 = Toast.makeText(activity.getApplicationContext(), R.string.weibo_no, 1);
			toast2.show();
			PrefsUtil.remove("tencent");
			TencentWeiboShare.startOAuth(activity, activity.progressDialog);
			activity.finish();
			break;
		}
	}
}
