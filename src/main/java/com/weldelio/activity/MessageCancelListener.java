/*
 * Dismisses the activity's shared alert dialog on click, leaving the selected position and message
 * list unchanged.
 */
package com.weldelio.activity;

import android.view.View;

final class MessageCancelListener implements View.OnClickListener
{
	final MessageActivity activity;
	
	MessageCancelListener(MessageActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View view)
	{
		activity.alertDialog.dismiss();
	}
}
