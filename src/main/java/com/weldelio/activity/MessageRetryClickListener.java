/*
 * Calls the activity's loadMessages on each click, starting the load again.
 */
package com.weldelio.activity;

import android.view.View;

final class MessageRetryClickListener implements View.OnClickListener
{
	final MessageActivity activity;
	
	MessageRetryClickListener(MessageActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View view)
	{
		activity.loadMessages();
	}
}
