/*
 * Opens ProductContentActivity when any gallery image is tapped, passing the full image URL list
 * and picOrNot set to true. The tapped position is not passed, so the new screen gets the list but
 * not which image was chosen.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class GalleryItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final ProductContentActivity_B activity;
    GalleryItemClickListener(ProductContentActivity_B productcontentactivity_b)
    {
        super();
    	activity = productcontentactivity_b;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Intent intent = new Intent(activity.getApplicationContext(), ProductContentActivity.class);
        intent.putStringArrayListExtra("imgsList", activity.productInfo.images);
        intent.putExtra("picOrNot", true);
        activity.startActivity(intent);
    }
}
