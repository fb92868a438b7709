/*
 * Main-thread dispatcher for the product image viewer. Code 1 builds one MultiTouchImageView per
 * image URL and installs the pager, 0 shows the failure state, 2 retries when online, 3 and 4
 * report favorite saves, 5 toasts the download message, and 1000 toggles the on-screen controls.
 * ProductContentInfoHandler sends 1 after parsing, ProductFavoriteSaveHandler sends 4 on success,
 * and ProductImageCallback sends 1000 on a tap.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.weldelio.image.ImageUrl;
import com.weldelio.image.MultiTouchImageView;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.Utils;

final class ProductContentHandler extends Handler {
	final ProductContentActivity activity;
    /**
     * The no-argument Handler constructor binds to the creating thread's looper, so this must be
     * built on a thread that has one.
     */
    ProductContentHandler(ProductContentActivity productcontentactivity)
    {
        super();
    	activity = productcontentactivity;
    }

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 5:
        	Toast.makeText(activity, activity.downloadMessage, Toast.LENGTH_SHORT).show();
            break;

        case 1000: 
        	activity.toggleControls();
            break;

        case 4:
        	Toast.makeText(activity, R.string.store_success, Toast.LENGTH_SHORT).show();
            break;

        case 3:
            // favoriteResult is written by ProductFavoriteSaveHandler. The result "2" selects the
            // store_fail_exit text, while null or any other value gives the generic failure text.
            if(activity.favoriteResult != null && activity.favoriteResult.equals("2"))
                Toast.makeText(activity, R.string.store_fail_exit, Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(activity, R.string.store_fail, Toast.LENGTH_SHORT).show();
            break;

        case 1:
        	activity.loadingLayout.setVisibility(View.GONE);
            if(activity.productInfo != null)
            {
                activity.titleText.setText(activity.productInfo.productName);
                activity.descText.setText(Html.fromHtml(activity.productInfo.description));
                // Views are built in URL order, so pager position i shows images.get(i).
                for(int i = 0; i < activity.productInfo.images.size(); i++)
                {
                    String imageUrl = activity.productInfo.images.get(i);
                    MultiTouchImageView imageView = new MultiTouchImageView(activity.getApplicationContext());
                    imageView.setImage(new ImageUrl(imageUrl), Integer.valueOf(R.drawable.def_icon_m));
                    activity.imageViews.add(imageView);
                }

                // The adapter reads imageViews live, so the list is filled before the adapter is
                // attached.
                activity.pagerAdapter = new ProductImagePagerAdapter(activity);
                activity.pagerAdapter.notifyDataSetChanged();
                activity.viewPager.setAdapter(activity.pagerAdapter);
                // The counter starts at 1/N, so it reads 1/0 when the product has no images.
                activity.pageControl.setText("1/" + activity.imageViews.size());
                activity.backButton.setVisibility(View.VISIBLE);
                if(Utils.isShareEnabled())
                    activity.shareButton.setVisibility(View.VISIBLE);
                // The intro and bottom bars appear only for a non-empty description. description
                // must be non-null here, or equals throws.
                if(!activity.productInfo.description.equals(""))
                {
                	activity.introLayout.setVisibility(View.VISIBLE);
                	activity.bottomLayout.setVisibility(View.VISIBLE);
                }
            } else
            {
                // With no product, the empty view shows the no-data text and both of its buttons
                // are hidden.
                activity.backButton.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.refreshButton.setVisibility(View.GONE);
                activity.setNetButton.setVisibility(View.GONE);
                activity.noNetText.setText(R.string.nodata);
            }
            activity.shareButton.setClickable(true);
            activity.storeButton.setClickable(true);
            break;

        case 2:
            // Retries only when the network is up; offline, the empty view stays in place of the
            // loader.
            if(Utils.isNetworkAvailable(activity))
            {
            	activity.loadingLayout.setVisibility(View.VISIBLE);
            	ProductContentActivity.reloadProduct(activity);
            } else
            {
            	activity.loadingLayout.setVisibility(View.GONE);
            	activity.emptyView.setVisibility(View.VISIBLE);
            }
            break;

        // Code 0 hides the loader and shows the empty view with the back button visible.
        case 0:
            activity.loadingLayout.setVisibility(View.GONE);
            activity.backButton.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.VISIBLE);
            break;

        default:
            break;
        }
    }
}
