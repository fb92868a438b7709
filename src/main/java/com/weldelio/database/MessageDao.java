package com.weldelio.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.weldelio.model.Record;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息的本地存储
 */
public final class MessageDao {

	public static synchronized void saveMessage(Record record) {
		ContentValues values = new ContentValues();
		values.put("code", record.getCode());
		values.put("title", record.getTitle());
		values.put("count", record.getCount());
		values.put("subtitle", record.getSubtitle());
		values.put("remark", record.getRemark());
		DatabaseHelper.db().insert("message", null, values);
	}

	/**
	 * 最新的消息在前
	 */
	public static synchronized List getMessages() {
		List list = new ArrayList();
		Cursor c = DatabaseHelper.db().rawQuery("SELECT code, title, count, subtitle, remark FROM message ORDER BY _id DESC", null);
		try {
			while (c.moveToNext()) {
				Record record = new Record();
				record.setCode(c.getInt(0));
				record.setTitle(c.getString(1));
				record.setCount(c.getInt(2));
				record.setSubtitle(c.getString(3));
				record.setRemark(c.getString(4));
				list.add(record);
			}
		} finally {
			c.close();
		}
		return list;
	}

	public static synchronized boolean deleteMessage(int code) {
		return DatabaseHelper.db().delete("message", "code=?", new String[] { String.valueOf(code) }) > 0;
	}
}
