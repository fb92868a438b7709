/*
 * A single shared CacheStore that keeps request responses on disk under "request_cache" and in
 * memory. Each entry is keyed by method and action and stored with the time it was saved.
 */
package com.weldelio.util;

import android.content.Context;

import com.weldelio.DHotelApplication;

public final class RequestCache extends CacheStore
{   
	private RequestCache(Context context) {
		super(context);
		this.initDiskCache("request_cache");
		this.enableMemoryCache();
	}
	
	static private RequestCache instance = null;
	/**
	 * Synchronized lazy creation, so concurrent first calls build only one instance. It uses the
	 * application context, which lives as long as the process.
	 */
	synchronized static public RequestCache getInstance() {
		if (null == instance) 
			instance = new RequestCache(DHotelApplication.getInstance());
		return instance;
	}

	public void putCache(String methodName, String actionName, String data) {
		// ("get", "list", "x") is stored under "get::list" as "<current millis>::x". getBytes uses
		// the platform default charset.
		String cacheKey = String.format("%s::%s", methodName, actionName);
		String timeStampedData = String.format("%d::%s", System.currentTimeMillis(), data);
		this.put(cacheKey, timeStampedData.getBytes());
	}

}
