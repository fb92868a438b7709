/*
 * SQLite helper for "dhotel.db". It creates the product, message and download tables, and its
 * static db() opens one shared writable connection for ProductDao and MessageDao. DownloadDao
 * instead builds its own helper on the same file.
 */
package com.weldelio.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weldelio.DHotelApplication;

/**
 * 本地数据库：收藏的商品/活动、推送消息、下载记录
 */
final class DatabaseHelper extends SQLiteOpenHelper {
	private static final String NAME = "dhotel.db";
	/**
	 * Version 1 with an empty onUpgrade: a schema change here would need matching upgrade code.
	 */
	private static final int VERSION = 1;

	private static DatabaseHelper shared;

	/** The database that ProductDao and MessageDao share, opened on first use. */
	static synchronized SQLiteDatabase db() {
		// Built from DHotelApplication's instance, so the Application's onCreate must already have
		// run; the synchronized method keeps two threads from creating two helpers.
		if (shared == null) {
			shared = new DatabaseHelper(DHotelApplication.getInstance());
		}
		return shared.getWritableDatabase();
	}

	DatabaseHelper(Context context) {
		super(context, NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// product has no key; one row per (id, type) is kept only by ProductDao.save updating
		// before it inserts.
		db.execSQL("CREATE TABLE product (id INTEGER, type INTEGER, favoritesid INTEGER DEFAULT 0, title TEXT, picurl TEXT)");
		// _id only orders rows; messages are found and deleted by code, which is not unique.
		db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, code INTEGER, title TEXT, count INTEGER, subtitle TEXT, remark TEXT)");
		// package_name is the primary key, so DownloadDao's replace overwrites a package's row
		// instead of adding another.
		db.execSQL("CREATE TABLE download (package_name TEXT PRIMARY KEY, app_name TEXT, icon TEXT, url TEXT, completed INTEGER, total INTEGER, status INTEGER, filename TEXT)");
	}

	/**
	 * Existing databases are never migrated.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
