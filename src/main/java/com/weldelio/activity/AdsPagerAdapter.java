/*
 * Supplies one image page per ad to the display activity's pager. It reads the ad list live, so
 * the count follows the list's current size. Each page is a new SmartImageView added to the
 * container and returned as its own key. That is why isViewFromObject compares identity and
 * destroyItem removes that same view. Tapping a page toggles the on-screen controls.
 */
package com.weldelio.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.weldelio.image.ImageUrl;
import com.weldelio.image.SmartImageView;
import com.weldelio.luzhoubaijiu88.R;

final class AdsPagerAdapter extends PagerAdapter {

    AdsPagerAdapter(SEAdsDisplayActivity activity) {
        this.activity = activity;
    }

    public final void destroyItem(View container, int position, Object obj) {
        ((ViewPager) container).removeView((View) obj);
    }

    public final void finishUpdate(View container) {
    }

    public final int getCount() {
        return activity.ads.size();
    }

    public final Object instantiateItem(View container, int pos) {
        SmartImageView imageView = new SmartImageView(activity.getApplicationContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Shows the ad's picture URL, with def_icon_m passed along as the default image resource.
        imageView.display(new ImageUrl((activity.ads.get(pos)).getShowpic()), R.drawable.def_icon_m);
        ((ViewPager) container).addView(imageView);
        imageView.setOnClickListener(new ToggleViewsClickListener(this));
        return imageView;
    }

    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public final void restoreState(Parcelable parcelable, ClassLoader classloader) {
    }

    public final Parcelable saveState() {
        // Nothing is saved or restored, so pages always come from the ad list.
        return null;
    }

    public final void startUpdate(View container) {
    }

    final SEAdsDisplayActivity activity;
}
