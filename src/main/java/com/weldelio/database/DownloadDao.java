/*
 * Stores download progress by package in the download table. Progress saves set status 1 and
 * completion saves set status 2, each replacing the whole row, and getDownload reads a row back
 * into a Bundle. Each instance owns its own DatabaseHelper, which close() releases.
 */
package com.weldelio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

/**
 * 下载记录(断点续传)，status: 0安装 1暂停 2完成 3卸载
 */
public final class DownloadDao {
	/**
	 * Kept apart from DatabaseHelper.db(), so closing this DAO does not affect ProductDao or
	 * MessageDao.
	 */
	private final DatabaseHelper helper;

	public DownloadDao(Context context) {
		helper = new DatabaseHelper(context);
	}

	/**
	 * Returns null when the package has no row. The filename column is not copied into the Bundle.
	 */
	public synchronized Bundle getDownload(String packageName) {
		Cursor c = helper.getReadableDatabase().rawQuery(
				"SELECT url, icon, package_name, app_name, completed, total, status FROM download WHERE package_name=?",
				new String[] { packageName });
		try {
			// A row that is missing is reported as null; the cursor is closed in finally either
			// way.
			if (!c.moveToFirst()) {
				return null;
			}
			Bundle data = new Bundle();
			data.putString("url", c.getString(0));
			data.putString("icon", c.getString(1));
			data.putString("package_name", c.getString(2));
			data.putString("app_name", c.getString(3));
			data.putInt("completed", c.getInt(4));
			data.putInt("total", c.getInt(5));
			data.putInt("status", c.getInt(6));
			return data;
		} finally {
			c.close();
		}
	}

	public synchronized void deleteDownload(String packageName) {
		helper.getWritableDatabase().delete("download", "package_name=?", new String[] { packageName });
	}

	/**
	 * Unsynchronized, but reached only from the synchronized methods below.
	 */
	private void save(String packageName, String appName, String icon, String url, int completed,
			int total, String filename, int status) {
		ContentValues values = new ContentValues();
		values.put("package_name", packageName);
		values.put("app_name", appName);
		values.put("icon", icon);
		values.put("url", url);
		values.put("completed", completed);
		values.put("total", total);
		values.put("status", status);
		values.put("filename", filename);
		// replace deletes any row with the same package_name and inserts this one, so every
		// column, filename included, is rewritten.
		helper.getWritableDatabase().replace("download", null, values);
	}

	public synchronized void saveDownloadProgress(String packageName, String appName, String icon,
			String url, int completed, int total, String filename) {
		// Status 1 marks a partial download whose completed count can be resumed.
		save(packageName, appName, icon, url, completed, total, filename, 1);
	}

	public synchronized void saveDownloadComplete(String packageName, String appName, String icon,
			String url, int total, String filename) {
		// completed is set to total, so a 5000-byte file stores 5000/5000 with status 2.
		save(packageName, appName, icon, url, total, total, filename, 2);
	}

	/**
	 * Closes only this DAO's own helper.
	 */
	public synchronized void close() {
		helper.close();
	}
}
