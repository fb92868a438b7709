/*
 * Click handler for the second cell of an even row in the menu grid. Row p maps to entry 3p+1,
 * forwarded only if that entry exists.
 */
package com.weldelio.activity;

import android.view.View;

import com.weldelio.model.ProductCategory;

final class ScenicGridSecondClickListener implements View.OnClickListener {
	private final int position;
	
	final ScenicMenuGridAdapter adapter;

    ScenicGridSecondClickListener(ScenicMenuGridAdapter adapter, int position) {
    	this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Row 2 checks index 7, so with 7 entries a tap here is ignored.
        if (position * 3 + 1 < adapter.activity.menuList.size()) {
            ProductCategory item = adapter.activity.menuList.get(position * 3 + 1);
            adapter.activity.handleMenuClick(item);
        }
    }
}
