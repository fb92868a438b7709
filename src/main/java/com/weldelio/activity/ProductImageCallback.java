/*
 * Forwards taps on a pager image to the activity's handler as code 1000, which
 * ProductContentHandler turns into toggleControls. Taps are ignored while picMode is set.
 */
package com.weldelio.activity;

import com.weldelio.image.ImageCallback;

final class ProductImageCallback implements ImageCallback {
	final ProductImagePagerAdapter adapter;
    ProductImageCallback(ProductImagePagerAdapter productimagepageradapter)
    {
        super();
    	adapter = productimagepageradapter;
    }

    @Override
    public final void onTap()
    {
        if(!adapter.activity.picMode)
        	adapter.activity.handler.sendEmptyMessage(1000);
    }
}
