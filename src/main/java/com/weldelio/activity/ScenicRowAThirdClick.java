package com.weldelio.activity;

import android.content.Intent;
import android.view.View;

import com.weldelio.model.ProductCategory;

final class ScenicRowAThirdClick implements View.OnClickListener
{
	final ScenicMenuAdapter adapter;
	
	private final int position;
	
	private final Intent intent;
	
	ScenicRowAThirdClick(ScenicMenuAdapter adapter, int position, Intent intent)
	{
		this.adapter = adapter;
		this.position = position;
		this.intent = intent;
	}
	
	public final void onClick(View view)
	{
		if (position * 3 + 2 >= adapter.activity.menuList.size())
			return;
		ProductCategory item = (ProductCategory)adapter.activity.menuList.get(position * 3 + 2);
		adapter.activity.title = item.getTitle();
		adapter.activity.itemCount = item.getCatlevel();
		adapter.activity.offsetY = item.getFinalcat();
		adapter.activity.tabCount = item.getCategory();
		adapter.activity.retryCount = item.getCate();
		adapter.activity.scrollX = item.getProductshowtype();
		adapter.activity.lastTouchX = item.getProductlisttype();
		adapter.activity.selectedIndex = item.getShowtype();
		adapter.activity.openMenuItem(adapter.activity.title, adapter.activity.itemCount, adapter.activity.offsetY, adapter.activity.tabCount, adapter.activity.retryCount, adapter.activity.scrollX, adapter.activity.lastTouchX, adapter.activity.selectedIndex, intent);
	}
}
