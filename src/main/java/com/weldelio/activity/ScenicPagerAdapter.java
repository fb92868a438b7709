/*
 * Feeds the slider with the views prepared in activity.items, one per entry of activity.pageList.
 * When a page is instantiated, its view is added to the ViewPager and given a
 * ScenicPageClickListener carrying that page's AdItem fields. The view is removed again when the
 * pager destroys it.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.weldelio.image.SmartImageView;
import com.weldelio.model.AdItem;

final class ScenicPagerAdapter extends PagerAdapter
{
	final MenuForScenicActivity activity;
	
	ScenicPagerAdapter(MenuForScenicActivity activity)
	{
		this.activity = activity;
	}
	
	public final void destroyItem(View container, int position, Object object)
	{
		((ViewPager)container).removeView((View)object);
	}
	
	public final void finishUpdate(View container)
	{
	}
	
	public final int getCount()
	{
		// items must hold at least as many views as pageList has entries, since instantiateItem
		// reads both at the same position.
		return activity.pageList.size();
	}
	
	public final int getItemPosition(Object object)
	{
		return super.getItemPosition(object);
	}
	
	public final Object instantiateItem(View container, int position)
	{
		((ViewPager)container).addView((View)activity.items.get(position));
		AdItem item = activity.pageList.get(position);
		int type = item.getType();
		final int enabled = item.getLinkFlag();
		int productType = item.getProductFlag();
		final int categoryId = item.getId();
		final int cLevel = item.getClevel();
		final int listMode = item.getListMode();
		final int showType = item.getShowType();
		final int productShowType = item.getProductShowType();
		final int productListType = item.getProductListType();
		final String titleName = item.getTitle();
		// A new Intent is made per instantiation, and the listener fills it on click.
		final Intent intent = new Intent();
		((SmartImageView)activity.items.get(position)).setOnClickListener(new ScenicPageClickListener(this, type, enabled, intent, categoryId, cLevel, showType, productShowType, productListType, titleName, listMode, productType));
		
		// The view itself serves as the page key, which is why isViewFromObject compares by
		// identity.
		return activity.items.get(position);
	}
	
	public final boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
	
	public final void restoreState(Parcelable state, ClassLoader loader)
	{
	}
	
	public final Parcelable saveState()
	{
		// Nothing is saved, and restoreState ignores whatever it is given.
		return null;
	}
	
	public final void startUpdate(View container)
	{
	}
}
