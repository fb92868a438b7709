/*
 * Loads messages off the UI thread into activity.messageList, then posts the outcome to the
 * activity's handler.
 */
package com.weldelio.activity;

import android.os.Message;

import com.weldelio.database.MessageDao;

final class MessageLoadThread extends Thread
{
	final MessageActivity activity;
	
	MessageLoadThread(MessageActivity activity)
	{
		this.activity = activity;
	}
	
	public final void run()
	{
		Message msg = new Message();
		// Defaults to 1, so a null list and an empty list both take the error path.
		msg.what = 1;
		activity.messageList = MessageDao.getMessages();
		if(activity.messageList != null && activity.messageList.size() > 0)
		{
			msg.what = 2;
		}
		activity.handler.sendMessage(msg);
	}
}
