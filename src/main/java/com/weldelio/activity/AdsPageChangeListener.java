/*
 * Keeps the ad screen's title, description, current ad, index and page indicators in step with the
 * page the pager selects.
 */
package com.weldelio.activity;

import com.weldelio.luzhoubaijiu88.R;

final class AdsPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    AdsPageChangeListener(SEAdsDisplayActivity activity) {
        this.activity = activity;
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageSelected(int pos) {
        activity.titleText.setText((activity.ads.get(pos)).getSubject());
        activity.descriptionText.setText((activity.ads.get(pos)).getIntro());
        activity.currentAd = activity.ads.get(pos);
        activity.currentIndex = pos;
        // Each pass marks the selected indicator with circle_01 and every other one with
        // circle_02. indicatorImages must hold at least as many entries as ads, or the indexing
        // fails.
        for (int j = 0; j < activity.ads.size(); j++) {
            activity.indicatorImages[pos].setBackgroundResource(R.drawable.circle_01);
            if (pos != j) {
                activity.indicatorImages[j].setBackgroundResource(R.drawable.circle_02);
            }
        }
    }

    final SEAdsDisplayActivity activity;
}
