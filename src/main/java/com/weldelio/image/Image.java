package com.weldelio.image;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Web image interface.
 */
public interface Image extends Serializable {
	/**
	 * Load image bitmap.
	 */
	Bitmap loadBitmap(Context context);

	/**
	 * Get image key.
	 */
	String getKey();

	/**
	 * Whether the image was loaded from cache.
	 */
	boolean isFromCache();
}
