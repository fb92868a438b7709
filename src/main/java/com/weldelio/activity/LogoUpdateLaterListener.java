/*
 * Update-later button: it reports the click as an UPDT2 event and dismisses the update dialog.
 * When there are no guide pictures to show, it lets LogoActivity close.
 */
package com.weldelio.activity;

import android.app.AlertDialog;
import android.view.View;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.EventReporter;
import com.weldelio.util.Utils;

final class LogoUpdateLaterListener implements View.OnClickListener {
	final LogoActivity activity;

	private final AlertDialog dialog;

	LogoUpdateLaterListener(LogoActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// 统计以后再说的点击
		EventReporter.reportEvent(activity.getApplicationContext(),
				"sh", "UPDT2", "", "",
				Utils.encode(activity.getApplicationContext().getResources()
						.getString(R.string.stat_update_later)));
		dialog.dismiss();

		// When guide pictures are present the flipper stays up, so close() is left to the guide.
		if (activity.showPicList == null || activity.showPicList.size() == 0) {
			activity.close();
		}
	}
}
