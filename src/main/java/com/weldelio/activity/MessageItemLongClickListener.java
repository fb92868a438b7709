/*
 * Records which row was long-pressed and opens the delete confirmation dialog.
 */
package com.weldelio.activity;

import android.view.View;

import com.weldelio.luzhoubaijiu88.R;

final class MessageItemLongClickListener implements View.OnLongClickListener
{
	final MessageListAdapter adapter;
	
	private final int position;
	
	MessageItemLongClickListener(MessageListAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	public final boolean onLongClick(View view)
	{
		// MessageDeleteConfirmListener reads this index to pick the record to delete.
		adapter.activity.selectedPosition = position;
		adapter.activity.getResources().getString(R.string.remind);
		MessageActivity.showMessageDialog(adapter.activity, adapter.activity.getResources().getString(R.string.delete_store_if));
		// Returning true consumes the long press, so the row's click listener does not also open
		// the detail screen.
		return true;
	}
}
