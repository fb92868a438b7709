/*
 * Supplies the image gallery on the product detail screen with one view per URL in the activity's
 * productInfo.images. Each view is a newly built SmartImageView with a few dp of padding and a
 * placeholder while it loads. Its size comes from the activity's screen width.
 */
package com.weldelio.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weldelio.image.ImageUrl;
import com.weldelio.image.SmartImageView;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.Utils;

final class GalleryImageAdapter extends BaseAdapter {
	final ProductContentActivity_B activity;
	int padding;
	Context context;
    public GalleryImageAdapter(ProductContentActivity_B productcontentactivity_b, Context context)
    {
        super();
    	padding = 0;
    	activity = productcontentactivity_b;
        this.context = context;
        // The field starts at 0 and is replaced here by 3 dp converted to pixels, computed once
        // and shared by every item.
        padding = Utils.dipToPx(productcontentactivity_b, 3F);
    }

    public final int getCount()
    {
        // Reads productInfo live, so productInfo must be set before this adapter is attached.
        return activity.productInfo.images.size();
    }

    public final Object getItem(int i)
    {
        // Returns the position itself boxed, not the image URL.
        return Integer.valueOf(i);
    }

    public final long getItemId(int i)
    {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // The recycled view argument is ignored, so every call builds a new image view.
        SmartImageView smartimageview = new SmartImageView(activity.getApplicationContext());
        smartimageview.setBackgroundResource(R.drawable.img_bg);
        smartimageview.setPadding(padding, padding, padding, padding);
        smartimageview.display(new ImageUrl(activity.productInfo.images.get(i)), Integer.valueOf(R.drawable.def_icon_m));
        smartimageview.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        // Both branches give the same size: the full screen width by half of it, so a 720 px wide
        // screen gives 720 x 360.
        if(activity.screenWidth < 480)
            smartimageview.setLayoutParams(new android.widget.Gallery.LayoutParams(activity.screenWidth, activity.screenWidth / 2));
        else
            smartimageview.setLayoutParams(new android.widget.Gallery.LayoutParams(activity.screenWidth, activity.screenWidth / 2));
        return smartimageview;
    }
}
