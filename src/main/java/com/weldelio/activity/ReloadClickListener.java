/*
 * Retries the web page: it shows the loading layout, hides the web view and reloads
 * activity.getUrl(). WebLoadClient reverses the visibility when loading finishes.
 */
package com.weldelio.activity;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	final  MoreActivity activity;

	ReloadClickListener(MoreActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.satr_loading_layout.setVisibility(View.VISIBLE);
		this.activity.mWebview.setVisibility(View.GONE);
		this.activity.mWebview.loadUrl(activity.getUrl());
	}
}
