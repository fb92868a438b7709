/*
 * Handles a tap on one slider page, routing by the values copied from its AdItem. Type 2 pages
 * open a category screen when enabled is 1, and other pages open the product screen when
 * productType is 1. Anything else only shows a toast. The listener fills and starts the Intent it
 * was given.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;

final class ScenicPageClickListener implements View.OnClickListener
{
	final ScenicPagerAdapter adapter;
	
	private final int type;
	
	private final int enabled;
	
	private final Intent intent;
	
	private final int categoryId;
	
	private final int cLevel;
	
	private final int showType;
	
	private final int productShowType;
	
	private final int productListType;
	
	private final String titleName;
	
	private final int listMode;
	
	private final int productType;
	
	ScenicPageClickListener(ScenicPagerAdapter adapter, int type, int enabled, Intent intent, int categoryId, int cLevel, int showType, int productShowType, int productListType, String titleName, int listMode, int productType)
	{
		this.adapter = adapter;
		this.type = type;
		this.enabled = enabled;
		this.intent = intent;
		this.categoryId = categoryId;
		this.cLevel = cLevel;
		this.showType = showType;
		this.productShowType = productShowType;
		this.productListType = productListType;
		this.titleName = titleName;
		this.listMode = listMode;
		this.productType = productType;
	}
	
	public final void onClick(View view)
	{
		// Any type other than 2 falls through to the product branch.
		if(type == 2)
		{
			if(enabled == 1)
			{
				// Extras are written on each click, so repeated taps on the same page reuse one
				// Intent with the same values.
				intent.putExtra("cid", categoryId);
				intent.putExtra("clevel", cLevel);
				intent.putExtra("showtype", showType);
				intent.putExtra("productshowtype", productShowType);
				intent.putExtra("productlisttype", productListType);
				intent.putExtra("titlename", titleName);
				// When listMode is 0, showType picks the screen: 2 opens the grid category screen,
				// while 1, 3 and any other value open the plain category screen.
				if (listMode == 0)
				{
					switch(showType)
					{
					case 1:
						intent.setClass(adapter.activity.getApplicationContext(), ProductCategoryActivity.class);
						break;
					case 2:
						intent.setClass(adapter.activity.getApplicationContext(), ProductCategoryForGridActivity.class);
						break;
					case 3:
						intent.setClass(adapter.activity.getApplicationContext(), ProductCategoryActivity.class);
						break;
					default:
						intent.setClass(adapter.activity.getApplicationContext(), ProductCategoryActivity.class);
						break;
					}
				}
				else
				{
					// Otherwise productListType 1 opens the matrix product list and any other
					// value the plain list. For example, listMode 1 with productListType 0 gives
					// ProductsListActivity.
					switch(productListType)
					{
					case 0:
						intent.setClass(adapter.activity.getApplicationContext(), ProductsListActivity.class);
						break;
					case 1:
						intent.setClass(adapter.activity.getApplicationContext(), ProductsListMatrixActivity.class);
						break;
					default:
						intent.setClass(adapter.activity.getApplicationContext(), ProductsListActivity.class);
						break;
					}
				}
				adapter.activity.startActivity(intent);
			}
			else
			{
				Toast.makeText(adapter.activity.getApplicationContext(), adapter.activity.getResources().getString(R.string.menu_scenic_alert), Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			// In this branch the item's id is sent as "productid" and its title as "productname".
			if(productType == 1)
			{
				intent.putExtra("productname", titleName);
				intent.putExtra("productid", categoryId);
				intent.setClass(adapter.activity.getApplicationContext(), ProductContentActivity_B.class);
				adapter.activity.startActivity(intent);
			}
			else
			{
				Toast.makeText(adapter.activity.getApplicationContext(), adapter.activity.getResources().getString(R.string.menu_scenic_alert), Toast.LENGTH_LONG).show();
			}
		}
	}
}
