package com.weldelio.image;

import android.graphics.Bitmap;

/**
 * Image load result for internal data transfer.
 */
public final class ImageLoadResult {

	/**
	 * The real image bitmap.
	 */
	public Bitmap bitmap;

	/**
	 * If the image was complete loaded from cache.
	 */
	public boolean fromCache;
}
