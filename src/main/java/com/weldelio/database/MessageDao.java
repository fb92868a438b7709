/*
 * Keeps push messages in the message table, newest first when read back.
 */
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

	/**
	 * Always inserts, so saving the same record twice stores two rows with the same code.
	 */
	public static synchronized void saveMessage(Record record) {
		ContentValues values = new ContentValues();
		values.put("code", record.getMessageId());
		values.put("title", record.getTitle());
		// Columns are reused: count holds the type, subtitle the content and remark the creation
		// time; getMessages reads them back the same way.
		values.put("count", record.getType());
		values.put("subtitle", record.getContent());
		values.put("remark", record.getCreateTime());
		DatabaseHelper.db().insert("message", null, values);
	}

	/**
	 * 最新的消息在前
	 */
	public static synchronized List getMessages() {
		List list = new ArrayList();
		// _id increases with each insert, so descending order puts the latest saved message first.
		Cursor c = DatabaseHelper.db().rawQuery("SELECT code, title, count, subtitle, remark FROM message ORDER BY _id DESC", null);
		try {
			while (c.moveToNext()) {
				Record record = new Record();
				record.setMessageId(c.getInt(0));
				record.setTitle(c.getString(1));
				record.setType(c.getInt(2));
				record.setContent(c.getString(3));
				record.setCreateTime(c.getString(4));
				list.add(record);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * Removes every row with that code and reports true if at least one was deleted.
	 */
	public static synchronized boolean deleteMessage(int messageId) {
		return DatabaseHelper.db().delete("message", "code=?", new String[] { String.valueOf(messageId) }) > 0;
	}
}
