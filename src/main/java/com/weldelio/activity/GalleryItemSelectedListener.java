/*
 * On gallery selection, enlarges the chosen view and shrinks the others. The selected
 * SmartImageView is sized itemWidth by itemHeight and loaded with that product's first image.
 * Every other child the gallery currently holds is sized smallItemWidth by smallItemHeight.
 */
package com.weldelio.activity;

import android.view.View;
import android.widget.AdapterView;

import com.weldelio.image.ImageUrl;
import com.weldelio.image.SmartImageView;
import com.weldelio.luzhoubaijiu88.R;

final class GalleryItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener
{
    public void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        int j = 0;
        // The selected view and every child are cast to SmartImageView, so the gallery's adapter
        // must produce only that type.
        SmartImageView smartimageview = (SmartImageView)view;
        // Uses images.get(0), so each product needs at least one image or this throws.
        smartimageview.display(new ImageUrl(activity.products.get(i).images.get(0)), Integer.valueOf(R.drawable.loading));
        view.setLayoutParams(new android.widget.Gallery.LayoutParams(activity.itemWidth, activity.itemHeight));
        // shrink every other visible item
        for(; j < adapterview.getChildCount(); j++)
        {
            SmartImageView child = (SmartImageView)adapterview.getChildAt(j);
            // Compared by reference, so only the selected view itself is skipped.
            if(child != smartimageview)
            {
                child.setLayoutParams(new android.widget.Gallery.LayoutParams(activity.smallItemWidth, activity.smallItemHeight));
                child.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
            }
        }

    }

    public void onNothingSelected(AdapterView adapterview)
    {
    }

    final ProductsListGalleryActivity activity;

    GalleryItemSelectedListener(ProductsListGalleryActivity productsListGalleryActivity)
    {
        super();
    	activity = productsListGalleryActivity;
    }
}
