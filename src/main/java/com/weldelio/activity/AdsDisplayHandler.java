/*
 * Updates the ad display screen from messages on the UI thread. Code 0 shows the loaded ads, 1
 * hides everything except an error text, and 2 and 3 toast the result of a store action. Codes 0
 * and 1 match the what values ActiveListCallback sets.
 */
package com.weldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.weldelio.luzhoubaijiu88.R;

final class AdsDisplayHandler extends Handler {

    AdsDisplayHandler(SEAdsDisplayActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
	public final void handleMessage(Message message) {
        switch (message.what) {
        case 0:
            // The indicators and the first ad's subject, intro and current-ad reference are set
            // only when the list is non-empty. The adapter is installed either way, so an empty
            // list gives an empty pager.
            if (activity.ads.size() > 0) {
                activity.createIndicators();
                activity.titleText.setText((activity.ads.get(0)).getSubject());
                activity.descriptionText.setText((activity.ads.get(0)).getIntro());
                activity.currentAd = activity.ads.get(0);
            }
            activity.pagerAdapter = new AdsPagerAdapter(activity);
            activity.loadingLayout.setVisibility(View.GONE);
            activity.adsPager.setAdapter(activity.pagerAdapter);
            activity.adsPager.setVisibility(View.VISIBLE);
            // Store and share become clickable only once content has loaded.
            activity.storeButton.setClickable(true);
            activity.shareButton.setClickable(true);
            break;

        // Failure hides the category, store and share buttons, the intro, the pager and the
        // loading view, so only the error text remains.
        case 1:
            activity.categoryButton.setVisibility(View.GONE);
            activity.storeButton.setVisibility(View.GONE);
            activity.shareButton.setVisibility(View.GONE);
            activity.introLayout.setVisibility(View.GONE);
            activity.adsPager.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.GONE);
            activity.errorText.setVisibility(View.VISIBLE);
            break;
            
        case 2:
        	Toast.makeText(activity, R.string.store_fail, Toast.LENGTH_SHORT).show();
        	break;
        	
        case 3:
        	Toast.makeText(activity, R.string.store_success, Toast.LENGTH_SHORT).show();
        	break;
        }
    }

    final SEAdsDisplayActivity activity;
}
