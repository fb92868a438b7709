/*
 * When a page image is tapped, toggles the ad screen's category, store and share buttons and its
 * intro panel. controlsShown records which state is on screen.
 */
package com.weldelio.activity;

import android.view.View;

import com.weldelio.util.Utils;

final class ToggleViewsClickListener implements android.view.View.OnClickListener {

    ToggleViewsClickListener(AdsPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        if (adapter.activity.controlsShown) {
            adapter.activity.categoryButton.setVisibility(View.GONE);
            adapter.activity.storeButton.setVisibility(View.GONE);
            adapter.activity.shareButton.setVisibility(View.GONE);
            adapter.activity.introLayout.setVisibility(View.GONE);
            adapter.activity.controlsShown = false;
        } else {
            adapter.activity.categoryButton.setVisibility(View.VISIBLE);
            adapter.activity.storeButton.setVisibility(View.VISIBLE);
            // Share is shown only when Utils.isShareEnabled returns true, but it is always hidden
            // on the other branch, so it stays hidden while sharing is off.
            if (Utils.isShareEnabled()) {
                adapter.activity.shareButton.setVisibility(View.VISIBLE);
            }
            adapter.activity.introLayout.setVisibility(View.VISIBLE);
            adapter.activity.controlsShown = true;
        }
    }

    final AdsPagerAdapter adapter;
}
