/*
 * Handler base that unpacks an ImageLoadResult from each message and passes it to onImageLoaded on
 * the handler's own thread, for subclasses to act on.
 */
package com.weldelio.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Image load handler.
 */
public class ImageLoadHandler extends Handler {

	/**
	 * Intended for subclass override.
	 *
	 * @param bitmap
	 *            the loaded bitmap, or null if loading failed.
	 * @param imageLoadedFromCache
	 *            whether the image came from the cache.
	 */
	public void onImageLoaded(Bitmap bitmap, boolean imageLoadedFromCache) {
	}

	/**
	 * Message handler.
	 */
	@Override
	public void handleMessage(Message message) {
		// Retrieve result and deliver event.
		ImageLoadResult result = (ImageLoadResult) message.obj;
		// Every message must carry an ImageLoadResult, or the cast above throws.
		onImageLoaded(result.bitmap, result.fromCache);
	}
}
