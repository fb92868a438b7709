/*
 * Update-now button: it dismisses the dialog, starts the APK download from apkUrl, reports an
 * UPDT1 event and finishes LogoActivity.
 */
package com.weldelio.activity;

import android.app.AlertDialog;
import android.view.View;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.EventReporter;
import com.weldelio.util.Utils;

final class LogoUpdateNowListener implements View.OnClickListener {
	final LogoActivity activity;

	private final AlertDialog dialog;
	private final String apkUrl;

	LogoUpdateNowListener(LogoActivity activity, AlertDialog dialog, String apkUrl) {
		this.activity = activity;
		this.dialog = dialog;
		this.apkUrl = apkUrl;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		// The download is requested first, before the event report and finish() below.
		LogoActivity.startDownload(activity, apkUrl);
		// 统计立即更新的点击
		EventReporter.reportEvent(activity.getApplicationContext(),
				"sh", "UPDT1", "", "",
				Utils.encode(activity.getApplicationContext().getResources()
						.getString(R.string.stat_update_now)));
		activity.finish();
	}
}
