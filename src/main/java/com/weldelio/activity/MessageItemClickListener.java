/*
 * Opens MessageDetailActivity for the tapped row, passing the record's title and content as the
 * "title" and "content" extras.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.view.View;

import com.weldelio.model.Record;

final class MessageItemClickListener implements View.OnClickListener
{
	final MessageListAdapter adapter;
	
	private final int position;
	
	MessageItemClickListener(MessageListAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	public final void onClick(View view)
	{
		Intent intent = new Intent(adapter.activity, MessageDetailActivity.class);
		// The record is looked up at click time by the position captured in getView, so it
		// reflects the current list contents.
		intent.putExtra("title", ((Record)adapter.activity.messageList.get(position)).getTitle());
		intent.putExtra("content", ((Record)adapter.activity.messageList.get(position)).getContent());
		adapter.activity.startActivity(intent);
	}
}
