/*
 * Handles a tap on the third cell of an odd (layout B) page, opening menuList entry position * 3 +
 * 2.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.view.View;

import com.weldelio.model.ProductCategory;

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
		// Checks the index before reading. For example, page 3 needs at least 12 entries, as its
		// third index is 11.
		if (position * 3 + 2 >= adapter.activity.menuList.size())
			return;
		ProductCategory item = (ProductCategory)adapter.activity.menuList.get(position * 3 + 2);
		adapter.activity.title = item.getTitle();
		adapter.activity.catLevel = item.getCatlevel();
		adapter.activity.finalCat = item.getFinalcat();
		adapter.activity.category = item.getCategory();
		adapter.activity.cate = item.getCate();
		adapter.activity.productShowType = item.getProductshowtype();
		adapter.activity.productListType = item.getProductlisttype();
		adapter.activity.showType = item.getShowtype();
		// openMenuItem receives the freshly stored activity fields, which keep this entry
		// afterwards, and the Intent shared by this page's three cells.
		adapter.activity.openMenuItem(adapter.activity.title, adapter.activity.catLevel, adapter.activity.finalCat, adapter.activity.category, adapter.activity.cate, adapter.activity.productShowType, adapter.activity.productListType, adapter.activity.showType, intent);
	}
}
