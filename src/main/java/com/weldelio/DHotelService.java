/*
 * Bound service whose startDownload saves a file into the public Downloads directory on a
 * background HttpDownloadThread that is set to install when done. Clients reach the service
 * through ServiceBinder.
 */
package com.weldelio;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.weldelio.net.HttpDownloadThread;

import java.io.File;

/**
 * 后台服务：下载升级包并在完成后安装
 */
public class DHotelService extends Service {
	private final ServiceBinder binder = new ServiceBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * 开始下载，失败时返回null
	 */
	public Object startDownload(String apkUrl, String packageName, String appName, String icon, Handler handler) {
		try {
			// mkdirs' result is not checked; a directory that already exists is fine, and a
			// failure only surfaces later in the download thread.
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			dir.mkdirs();
			HttpDownloadThread thread = new HttpDownloadThread(this, apkUrl, dir.getPath(), packageName, appName, icon, handler);
			// Install is switched on before start() so the thread sees the setting from its first
			// step.
			thread.enableInstall();
			thread.start();
			// The running thread is returned as Object; any exception while setting up yields null
			// instead.
			return thread;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
