/*
 * Turns message codes into UI changes for the second product detail screen. Code 4 fills the page
 * from productInfo, 3 shows the empty state with a home button, 1 and 2 report a failed or
 * successful favorite save, and 5 toasts the download message. Codes 4 and 2 are the ones
 * ProductInfoHandler and ProductFavoriteBHandler set on success.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;

final class ProductContentBHandler extends Handler {
	final ProductContentActivity_B activity;
    /**
     * The no-argument Handler constructor binds to the current thread's looper, so this must be
     * created on a thread that has one, such as the UI thread.
     */
    ProductContentBHandler(ProductContentActivity_B productcontentactivity_b)
    {
        super();
    	activity = productcontentactivity_b;
    }

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 5:
        	Toast.makeText(activity, activity.downloadMessage, Toast.LENGTH_SHORT).show();
            break;

        case 1:
        	// Both favorite outcomes reset favorited to false, success and failure alike.
        	activity.favorited = false;
        	Toast.makeText(activity, R.string.store_fail, Toast.LENGTH_SHORT).show();
            break;

        case 2:
        	activity.favorited = false;
        	Toast.makeText(activity, R.string.store_success, Toast.LENGTH_SHORT).show();
            break;

        case 4:
            // When productInfo is null, the loading layout stays visible, but the share and store
            // buttons below are still made clickable.
            if(activity.productInfo != null)
            {
            	activity.loadingLayout.setVisibility(View.GONE);
                activity.address = activity.productInfo.address;
                activity.longitude = activity.productInfo.longitude;
                activity.latitude = activity.productInfo.latitude;
                activity.telNumber = activity.productInfo.tel;
                activity.appointmentFlag = activity.productInfo.appointment;
                activity.titleName.setText(activity.productInfo.productName);
                activity.productNameTextView.setText(activity.productInfo.productName);
                activity.telTextView.setText(activity.telNumber);
                activity.addressTextView.setText(activity.address);
                activity.gallery.setAdapter(new GalleryImageAdapter(activity, activity));

                // The product content is rendered as UTF-8 HTML with a null base URL and no
                // history URL.
                activity.detailWebView.loadDataWithBaseURL(null , activity.productInfo.content, "text/html", "utf-8", null);
                
                // Each of the phone, address and appointment rows is only ever made visible here,
                // never hidden, and an empty value skips it. telNumber and address must be
                // non-null, or equals throws.
                if(!activity.telNumber.equals(""))
                {
                	activity.telLayout.setVisibility(View.VISIBLE);
                }

                if(!activity.address.equals(""))
                {
                	activity.addressLayout.setVisibility(View.VISIBLE);
                }
                // Only the exact string "1" shows the appointment row.
                if(activity.appointmentFlag.equals("1"))
                	activity.appointmentLayout.setVisibility(View.VISIBLE);
            }
            activity.shareButton.setClickable(true);
            activity.storeButton.setClickable(true);
            break;

        case 3:
        	activity.loadingLayout.setVisibility(View.GONE);
        	activity.emptyView.setVisibility(View.VISIBLE);
        	activity.gohomeButton.setVisibility(View.VISIBLE);
            break;

        // Code 0 and any unknown code do nothing.
        case 0:
        default:
            break;
        }
    }
}
