/*
 * Caches a row's title and content TextViews in its tag so that recycled rows skip the view
 * lookups.
 */
package com.weldelio.activity;

import android.widget.TextView;

final class MessageListViewHolder
{
	final MessageActivity activity;
	
	TextView title;
	
	TextView content;
	
	MessageListViewHolder(MessageActivity activity)
	{
		this.activity = activity;
	}
}
