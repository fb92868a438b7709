/*
 * Click handler for the second cell of an odd row in the menu grid. Row p maps to entry 3p+1,
 * forwarded to handleMenuClick only if it exists.
 */
package com.weldelio.activity;

import android.view.View;

import com.weldelio.model.ProductCategory;

final class ScenicAltSecondClickListener implements View.OnClickListener {
	private final int position;
	
	final ScenicMenuGridAdapter adapter;

    ScenicAltSecondClickListener(ScenicMenuGridAdapter adapter, int position) {
    	this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Row 1 checks index 4, so with 4 entries a tap on this blank cell does nothing.
        if (position * 3 + 1 < adapter.activity.menuList.size()) {
            ProductCategory category = adapter.activity.menuList.get(position * 3 + 1);
            adapter.activity.handleMenuClick(category);
        }
    }
}
