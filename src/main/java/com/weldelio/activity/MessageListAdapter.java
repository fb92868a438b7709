/*
 * Supplies the message rows. Each row shows a record's title and its HTML content flattened to
 * plain text, and gets click and long-click listeners bound to its position. Count and data come
 * straight from activity.messageList, which the handler fills before creating this adapter.
 */
package com.weldelio.activity;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.Record;

final class MessageListAdapter extends BaseAdapter
{
	final MessageActivity activity;
	
	private Context context;
	
	private LayoutInflater inflater;
	
	public MessageListAdapter(MessageActivity activity, Context context)
	{
		this.activity = activity;
		this.context = context;
		inflater = activity.getLayoutInflater();
		
	}
	
	public final int getCount()
	{
		return activity.messageList.size();
	}
	
	public final Object getItem(int position)
	{
		// Returns the position itself rather than the record; the listeners go through messageList
		// instead.
		return position;
	}
	
	public final long getItemId(int position)
	{
		return position;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		MessageListViewHolder holder = null;
		// A new row is inflated and its TextViews cached in a holder tag only when no recycled
		// view is offered.
		if(convertView == null)
		{
			holder = new MessageListViewHolder(activity);
			convertView = LayoutInflater.from(context).inflate(R.layout.message_item, null);
			holder.title = (TextView)convertView.findViewById(R.id.tv_message_item_title);
			holder.content = (TextView)convertView.findViewById(R.id.tv_message_item_content);
			convertView.setTag(holder);
		}
		else
		{
			holder = (MessageListViewHolder)convertView.getTag();
		}
		
		holder.title.setText(((Record)activity.messageList.get(position)).getTitle());
		holder.content.setText(Html.fromHtml(((Record)activity.messageList.get(position)).getContent()).toString());
		// Listeners are replaced on every bind because a recycled view may now show a different
		// position.
		convertView.setOnClickListener(new MessageItemClickListener(this, position));
		convertView.setOnLongClickListener(new MessageItemLongClickListener(this, position));
		
		return convertView;
	}
}
