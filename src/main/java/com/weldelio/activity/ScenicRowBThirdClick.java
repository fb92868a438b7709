package com.weldelio.activity;

import android.content.Intent;
import android.view.View;

import com.weldelio.model.MenuItem;

final class ScenicRowBThirdClick implements View.OnClickListener
{
	final ScenicMenuAdapter adapter;
	
	private final int position;
	
	private final Intent intent;
	
	ScenicRowBThirdClick(ScenicMenuAdapter adapter, int position, Intent intent)
	{
		this.adapter = adapter;
		this.position = position;
		this.intent = intent;
	}
	
	public final void onClick(View view)
	{
		MenuItem item = (MenuItem)adapter.activity.menuList.get(position * 3 + 2);
		adapter.activity.title = item.getTitle();
		adapter.activity.itemCount = item.getItemCount();
		adapter.activity.offsetY = item.getOffsetY();
		adapter.activity.tabCount = item.getTabCount();
		adapter.activity.retryCount = item.getRetryCount();
		adapter.activity.scrollX = item.getScrollX();
		adapter.activity.lastTouchX = item.getLastTouchX();
		adapter.activity.selectedIndex = item.getSelectedIndex();
		adapter.activity.openMenuItem(adapter.activity.title, adapter.activity.itemCount, adapter.activity.offsetY, adapter.activity.tabCount, adapter.activity.retryCount, adapter.activity.scrollX, adapter.activity.lastTouchX, adapter.activity.selectedIndex, intent);
	}
}
