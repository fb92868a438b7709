/*
 * Receives an ImageLoadTask result for MultiTouchImageView on the handler's thread: it stops any
 * running placeholder animation, then shows the bitmap and records its key in imageKey.
 */
package com.weldelio.image;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;

final class MultiTouchLoadHandler extends ImageLoadHandler {

	final MultiTouchImageView view;
	
	private final Integer defaultResource;
	private final Image source;
	private final boolean fadeIn;
	
	MultiTouchLoadHandler(MultiTouchImageView view, Integer defaultResource, Image source) {
		super();
		
		this.view = view;
		this.defaultResource = defaultResource;
		this.source = source;
		this.fadeIn = false;
	}
	
	@Override
	public final void onImageLoaded(Bitmap bitmap, boolean imageCached) {
		if (view.animation != null && view.animation.isRunning()) {
			view.animation.stop();
		}
		// On a failed load it falls back to the given resource, or, when that is null, leaves the
		// view showing whatever it already had.
		if (bitmap == null) {
			if (defaultResource != null) {
				view.setImageResource(defaultResource);
			}
		} else {
			view.setImageBitmap(bitmap);
			view.imageKey = source.getKey();
		}
		if (fadeIn && !view.animating && !imageCached) {
			AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
			fadeInAnimation.setDuration(500);
			view.startAnimation(fadeInAnimation);
			view.animating = true;
		}
	}
}
