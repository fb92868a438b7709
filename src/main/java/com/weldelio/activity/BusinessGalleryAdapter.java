/*
 * Gallery adapter that shows each image URL from the activity's corpInfo in a new SmartImageView.
 * Each view gets a 3 dip padding, stretches its image to fill the view, and shows a default icon
 * until the image arrives. Every cell is as wide as the screen and half as tall.
 */
package com.weldelio.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.weldelio.image.ImageUrl;
import com.weldelio.image.SmartImageView;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.Utils;

final class BusinessGalleryAdapter extends BaseAdapter {
	final BusinessActivity activity;

	int padding = 0;
	Context context;

	public BusinessGalleryAdapter(BusinessActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		// Converted once here so every view built later gets the same pixel padding.
		padding = Utils.dipToPx(activity, 3.0F);
	}

	@Override
	public int getCount() {
		// corpInfo must be set before the gallery queries the adapter, since its image list size
		// is the item count.
		return activity.corpInfo.getImages().size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so a new view is built on each call.
		SmartImageView iv = new SmartImageView(activity.getApplicationContext());
		iv.setBackgroundResource(R.drawable.img_bg);
		iv.setPadding(padding, padding, padding, padding);

		iv.display(new ImageUrl((String) activity.corpInfo.getImages().get(position)), R.drawable.def_icon_m);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);

		// For example, a screen 720 px wide gives cells of 720 by 360 px.
		if (activity.screenWidth < 480) {
			iv.setLayoutParams(new Gallery.LayoutParams(
					activity.screenWidth,
					activity.screenWidth / 2));
		} else {
			iv.setLayoutParams(new Gallery.LayoutParams(
					activity.screenWidth,
					activity.screenWidth / 2));
		}
		return iv;
	}
}
