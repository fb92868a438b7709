/*
 * Publishes the bound update service to the activity: on connect the binder is cast to
 * ServiceBinder to obtain the service, and on disconnect the field is reset to null.
 */
package com.weldelio.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.weldelio.ServiceBinder;

final class UpdateServiceConnection implements ServiceConnection {
	final UpdateActivity activity;

	UpdateServiceConnection(UpdateActivity updateActivity) {
		activity = updateActivity;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder iBinder) {
		activity.service = ((ServiceBinder) iBinder).getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		activity.service = null;
	}
}
