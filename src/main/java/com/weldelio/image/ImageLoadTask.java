/*
 * Runnable that loads an Image's bitmap and posts it, with the image's cache flag, as message 0 to
 * the target handler, whose own thread then delivers it.
 */
package com.weldelio.image;

import android.content.Context;

/**
 * Image loading task.
 */
public final class ImageLoadTask implements Runnable {

	private Image source;
	private ImageLoadHandler target;
	private boolean cancelled = false;

	private Context context;

	public ImageLoadTask(Context context, Image source) {
		this.source = source;
		this.context = context;
	}

	public final void cancel() {
		// This only stops delivery; a load already underway still runs to the end.
		cancelled = true;
	}

	public final void setTarget(ImageLoadHandler target) {
		this.target = target;
	}

	@Override
	public final void run() {
		// A null source does no work; a target must be set before run, or the result is dropped.
		if (source != null) {
			ImageLoadResult result = new ImageLoadResult();
			result.bitmap = source.loadBitmap(context);
			result.fromCache = source.isFromCache();

			// Notify if not cancelled.
			if (target != null && !cancelled) {
				target.sendMessage(target.obtainMessage(0, result));
			}

			// Clean references.
			context = null;
		}
	}
}
