/*
 * Web image store built on CacheStore, configured with memory caching, a disk cache named
 * web_image_cache and long expiry.
 */
package com.weldelio.image;

import android.content.Context;

import com.weldelio.util.CacheStore;

/**
 * Implementation of generic cache. Usage for web images cache.
 */
public final class WebImageCache extends CacheStore { 

	/**
	 * Creates a new cache.
	 */
	public WebImageCache(Context context) {
		super(context);

		// Enable memory cache and disk cache
		this.enableMemoryCache();
		this.initDiskCache("web_image_cache");
		this.setLongExpiry();
	}
}
