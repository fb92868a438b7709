/*
 * Tracks the gallery's current image. Each selection stores its index in the activity and shows a
 * one-based counter, so position 0 of 5 images reads 1/5.
 */
package com.weldelio.activity;

import android.view.View;
import android.widget.AdapterView;

final class GalleryPageListener implements AdapterView.OnItemSelectedListener {
	final ProductContentActivity_B activity;
    GalleryPageListener(ProductContentActivity_B productcontentactivity_b)
    {
        super();
    	activity = productcontentactivity_b;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
    	activity.selectedPicIndex = i;
    	activity.selectNumTextView.setText((new StringBuilder(String.valueOf(i + 1))).append("/").append(activity.productInfo.images.size()).toString());
    }

    /**
     * When nothing is selected, the last stored index and counter stay as they were.
     */
    public final void onNothingSelected(AdapterView adapterview)
    {
    }
}
