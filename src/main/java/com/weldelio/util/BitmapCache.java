/*
 * Holds bitmaps behind soft references in a map and can recycle them all at once. The constructor
 * creates the storage folder when external storage is mounted and sets up a thread pool.
 * recycleAll empties the map and frees each bitmap that is still reachable.
 */
package com.weldelio.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BitmapCache {

	private HashMap bitmapMap;
	private ThreadPoolExecutor executor;
	/**
	 * Static, so every instance shares it and the latest constructor call sets it. It stays null
	 * when storage was never mounted.
	 */
	private static File cacheDirectory = null;
	@SuppressWarnings("unused")
	private Handler handler;

	public BitmapCache(Handler handler) {

		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			cacheDirectory = new File(Environment.getExternalStorageDirectory()
					+ "/idian/cache");

			if (!cacheDirectory.exists())
				cacheDirectory.mkdirs();
		}

		bitmapMap = new HashMap();
		this.handler = handler;
		// The queue has no limit, so ThreadPoolExecutor queues extra tasks behind the single core
		// thread and does not grow toward 50.
		executor = new ThreadPoolExecutor(1, 50, 180L, TimeUnit.SECONDS,
				new LinkedBlockingQueue());
	}

	public void recycleAll() {
		if (bitmapMap == null || bitmapMap.isEmpty())
			return;
		Iterator iterator = bitmapMap.entrySet().iterator();
		int i = 0;
		do {
			if (!iterator.hasNext())
				return;
			Map.Entry entry = (Map.Entry) iterator.next();
			entry.getKey();
			// A soft reference the GC has cleared gives null, and that bitmap is skipped.
			Bitmap bitmap = (Bitmap) ((SoftReference) entry.getValue()).get();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				i++;
			}
			// Each entry is removed whether or not it was recycled, so the map ends up empty.
			iterator.remove();
		} while (true);
	}

}
