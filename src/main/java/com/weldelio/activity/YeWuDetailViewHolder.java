/*
 * Groups one detail row's picture view and description WebView with the owning activity.
 */
package com.weldelio.activity;

import android.webkit.WebView;

import com.weldelio.image.SmartImageView;

final class YeWuDetailViewHolder {
	final YeWuDetailActivity activity;

	YeWuDetailViewHolder(YeWuDetailActivity yeWuDetailActivity) {
		activity = yeWuDetailActivity;
	}

	SmartImageView image;
	WebView webView;
}
