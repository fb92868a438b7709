/*
 * Feeds the ad ViewPager of MenuForFSScenicActivity from two parallel lists on that activity:
 * items holds one prebuilt view per page, and pageList holds the AdItem at the same index. When a
 * page is instantiated, its view is attached to the pager. That view is also given a
 * ProductLaunchClickListener built from the AdItem's fields, so tapping an ad opens the screen it
 * points to. No page state is saved or restored.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class AdPagerAdapter extends PagerAdapter {
	
	final MenuForFSScenicActivity activity;
	
	AdPagerAdapter(MenuForFSScenicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
		
	}

	@Override
	public int getCount() {
		// The page count comes from pageList, so items must have a view at every index below this
		// count.
		return activity.pageList.size();
	}

	@Override
	public int getItemPosition(Object object) {
		
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(activity.items.get(position));
		final int adKind = activity.pageList.get(position).getType();
		final int linkFlag = activity.pageList.get(position).getLinkFlag();
		final int productFlag = activity.pageList.get(position).getProductFlag();
		final int clickId = activity.pageList.get(position).getId();
		final int clevel = activity.pageList.get(position).getClevel();
		final int listMode = activity.pageList.get(position).getListMode();
		final int productShowType = activity.pageList.get(position).getProductShowType();
		final int productListType = activity.pageList.get(position).getProductListType();
		final int showType = activity.pageList.get(position).getShowType();
		final String titlename = activity.pageList.get(position).getTitle();
		// One Intent is made per instantiated page, and the listener fills in its extras on each
		// click.
		final Intent clickIntent = new Intent();
		(activity.items.get(position)).setOnClickListener(new ProductLaunchClickListener(
				this, adKind, linkFlag, clickIntent, clickId, clevel, 
				showType, productShowType, productListType, titlename, 
				listMode, productFlag));
		
		// The page key is the view itself, which is why isViewFromObject can compare by identity.
		return activity.items.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		
		return (view==object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public Parcelable saveState() {

		return null;
	}

	@Override
	public void startUpdate(View container) {
		
	}
}
