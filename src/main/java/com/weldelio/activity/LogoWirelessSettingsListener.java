/*
 * Network dialog button that opens the system wireless settings and sets the static needsReload
 * flag for LogoActivity to read after the settings screen returns.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class LogoWirelessSettingsListener implements View.OnClickListener {
	final LogoActivity activity;

	LogoWirelessSettingsListener(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.networkDialog.dismiss();

		// 跳转到无线网络连接界面,进行设置
		Intent wifiIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		activity.startActivityForResult(wifiIntent, 0);
		LogoActivity.needsReload = true;
	}
}
