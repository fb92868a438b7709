/*
 * Pager adapter that shows each promotion in activity.items as a click-through image. Each page
 * creates a SmartImageView, loads the promotion's showpic with def_icon_m as placeholder, and adds
 * it to the ViewPager. destroyItem and isViewFromObject rely on that view being the page key.
 */
package com.weldelio.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.weldelio.image.ImageUrl;
import com.weldelio.image.SmartImageView;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.Promotion;

final class PromotionPagerAdapter extends PagerAdapter {
	final SalesPromotionActivity activity;

	PromotionPagerAdapter(SalesPromotionActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// Read live from items, so the activity must notify or reset the adapter after changing
		// the list.
		return activity.items.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		// Captured as final so the click below opens the promotion this page was built for, even
		// if the position changes later.
		final Promotion item = (Promotion) activity.items.get(position);
		SmartImageView imageView = new SmartImageView(activity.getApplicationContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.display(new ImageUrl(item.getShowpic()), R.drawable.def_icon_m);
		// 单击打开活动详情
		imageView.setOnClickListener(new View.OnClickListener() {
			// The promotion id is passed as extra "id" for SalesPromotionDetail to load.
			public void onClick(View v) {
				activity.startActivity(new android.content.Intent(activity, SalesPromotionDetail.class)
						.putExtra("id", item.getId()));
			}
		});
		((ViewPager) container).addView(imageView);
		return imageView;
	}

	@Override
	public final void destroyItem(View container, int position, Object obj) {
		((ViewPager) container).removeView((View) obj);
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		// Identity works because instantiateItem returns the image view itself as the page key.
		return view == obj;
	}
}
