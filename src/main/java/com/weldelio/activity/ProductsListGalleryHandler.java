/*
 * Drives the gallery product list screen from message codes. Code 0 loads products when the
 * network is up and otherwise shows noDataText. Code 1 shows the loaded gallery or the no-data
 * text, and 3 shows the network error view. Any other code is ignored.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.weldelio.util.Utils;

final class ProductsListGalleryHandler extends Handler {
    final ProductsListGalleryActivity activity;
    ProductsListGalleryHandler(ProductsListGalleryActivity productslistgalleryactivity)
    {
        super();
    	activity = productslistgalleryactivity;
    }

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            break;

        case 0:
            // Connectivity is checked before loading. Offline shows noDataText rather than
            // netErrorView.
            if(Utils.isNetworkAvailable(activity))
            {
            	activity.loadingLayout.setVisibility(View.VISIBLE);
            	activity.productGallery.setVisibility(View.VISIBLE);
            	activity.loadProducts();
            } else
            {
            	activity.loadingLayout.setVisibility(View.GONE);
            	activity.productGallery.setVisibility(View.GONE);
            	activity.noDataText.setVisibility(View.VISIBLE);
            }
            break;

        case 3:
        	activity.loadingLayout.setVisibility(View.GONE);
        	activity.productGallery.setVisibility(View.GONE);
        	activity.netErrorView.setVisibility(View.VISIBLE);
            break;

        case 1:
        	activity.loadingLayout.setVisibility(View.GONE);
        	// Hiding netErrorView here means a successful reload clears an earlier error.
        	activity.netErrorView.setVisibility(View.GONE);
            // galleryAdapter is refreshed only when products exist. An empty list leaves the
            // gallery's visibility as it was and shows noDataText.
            if(!activity.products.isEmpty())
            {
            	activity.noDataText.setVisibility(View.GONE);
            	activity.productGallery.setVisibility(View.VISIBLE);
            	activity.galleryAdapter.notifyDataSetChanged();
            } else
            {
            	activity.noDataText.setVisibility(View.VISIBLE);
            }
            break;
        }
    }
}
