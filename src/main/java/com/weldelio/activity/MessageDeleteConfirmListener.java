/*
 * Deletes the long-pressed message once the user confirms. It shows a progress dialog and calls
 * MessageDao.deleteMessage on a new thread. Back on the UI thread, it either removes the record
 * and refreshes the list or shows a failure toast.
 */
package com.weldelio.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.weldelio.database.MessageDao;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.Record;

final class MessageDeleteConfirmListener implements View.OnClickListener
{
	final MessageActivity activity;
	
	MessageDeleteConfirmListener(MessageActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View view)
	{
		activity.alertDialog.dismiss();
		// -1 means no row was long-pressed, so only the dialog closes.
		if(activity.selectedPosition != -1)
		{
			if(activity.progressDialog == null)
			{
				// Built once and reused by later deletes.
				activity.progressDialog = new ProgressDialog(activity);
				activity.progressDialog.setCancelable(true);
				activity.progressDialog.setMessage(activity.getResources().getString(R.string.delete_store_ing));
				activity.progressDialog.setIndeterminate(true);
			}
			activity.progressDialog.show();
			// The record is read on the UI thread before the thread starts, so a later change to
			// selectedPosition does not change the target.
			final Record record = (Record)activity.messageList.get(activity.selectedPosition);
			new Thread()
			{
				public final void run()
				{
					final boolean resultFlag = MessageDao.deleteMessage(record.getMessageId());
					try
					{
						Thread.sleep(500L);
					}
					catch(InterruptedException e)
					{
						e.printStackTrace();
					}
					// Views may only be touched on the UI thread.
					activity.runOnUiThread(new Runnable()
					{
						public final void run()
						{
							if(resultFlag)
							{
								if(activity.progressDialog != null && activity.progressDialog.isShowing())
								{
									activity.progressDialog.dismiss();
								}
								if(activity.messageAdapter != null)
								{
									// The record is removed by object, not by index, and the
									// removal is skipped when the adapter is null.
									activity.messageList.remove(record);
									activity.messageAdapter.notifyDataSetChanged();
								}
							}
							else
							{
								if(activity.progressDialog != null && activity.progressDialog.isShowing())
								{
									activity.progressDialog.dismiss();
								}
								Toast.makeText(activity, R.string.store_fail_msg, Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}.start();
		}
	}
}
