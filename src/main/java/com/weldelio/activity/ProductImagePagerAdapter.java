/*
 * PagerAdapter over the activity's prebuilt imageViews list. instantiateItem attaches the view for
 * a position and destroyItem detaches it, so the same views are reattached rather than recreated.
 * Each page's key object is the view itself.
 */
package com.weldelio.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class ProductImagePagerAdapter extends PagerAdapter {
	final ProductContentActivity activity;
    ProductImagePagerAdapter(ProductContentActivity productcontentactivity)
    {
        super();
    	activity = productcontentactivity;
    }

    public final void destroyItem(View view, int i, Object obj)
    {
        ((ViewPager)view).removeView(activity.imageViews.get(i));
    }

    public final void finishUpdate(View view)
    {
    }

    public final int getCount()
    {
        return activity.imageViews.size();
    }

    public final int getItemPosition(Object obj)
    {
        // The default returns POSITION_UNCHANGED, so replacing entries in imageViews after attach
        // does not refresh pages already shown.
        return super.getItemPosition(obj);
    }

    public final Object instantiateItem(View view, int i)
    {
        ((ViewPager)view).addView(activity.imageViews.get(i));
        // A new callback is set each time the page is attached, replacing any earlier one.
        activity.imageViews.get(i).setImageCallback(new ProductImageCallback(this));
        return activity.imageViews.get(i);
    }

    public final boolean isViewFromObject(View view, Object obj)
    {
        // Holds because instantiateItem returns the view itself as the page key.
        return view == obj;
    }

    public final void restoreState(Parcelable parcelable, ClassLoader classloader)
    {
    }

    public final Parcelable saveState()
    {
        // No state is saved; pages are rebuilt from imageViews.
        return null;
    }

    public final void startUpdate(View view)
    {
    }
}
