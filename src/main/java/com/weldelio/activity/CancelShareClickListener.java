/*
 * Click handler that closes the share dialog by finishing its ShareDialog activity.
 */
package com.weldelio.activity;

import android.view.View;

// 分享对话框返回按钮
final class CancelShareClickListener implements View.OnClickListener {
	final ShareDialog activity;

	CancelShareClickListener(ShareDialog activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
