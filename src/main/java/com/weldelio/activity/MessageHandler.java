/*
 * Receives the load result posted by MessageLoadThread and switches the screen away from the
 * loading layout. Code 1 shows the error text, and code 2 shows the list with a freshly built
 * adapter; other codes are ignored.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.Utils;

final class MessageHandler extends Handler
{
	final MessageActivity activity;
	
	MessageHandler(MessageActivity activity)
	{
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		case 1:
			Utils.dismissDialog();
			activity.loadingLayout.setVisibility(View.GONE);
			activity.errorText.setVisibility(View.VISIBLE);
			break;
		case 2:
			Utils.dismissDialog();
			activity.loadingLayout.setVisibility(View.GONE);
			activity.messageListView.setVisibility(View.VISIBLE);
			// A new adapter is made on each successful load, and it reads activity.messageList
			// directly.
			activity.messageAdapter = new MessageListAdapter(activity, activity.getApplicationContext());
			activity.messageListView.setAdapter(activity.messageAdapter);
			activity.messageAdapter.notifyDataSetChanged();
			Toast.makeText(activity, R.string.press_long_msg, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
