/*
 * Receives an ImageLoadTask result for SmartImageView on the handler's thread, stopping the
 * placeholder animation and showing the bitmap or the fallback resource.
 */
package com.weldelio.image;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;

final class SmartImageLoadHandler extends ImageLoadHandler {
	
	final SmartImageView view;
	
	private final Integer defaultResource;
	private final Image source;
	private final boolean fadeIn;
	
	SmartImageLoadHandler(SmartImageView view, Integer defaultResource, Image source) {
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
		// A null bitmap with a null resource keeps the current content.
		if (bitmap == null) {
			if (defaultResource != null) {
				view.setImageResource(defaultResource);
			}
		} else {
			view.setImageBitmap(bitmap);
			// Only a successful load updates imageKey, the key that display compares to decide
			// whether to show the placeholder.
			view.imageKey = source.getKey();
		}
		if (fadeIn && !view.loaded && !imageCached) {
			AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
			fadeInAnimation.setDuration(500);
			view.startAnimation(fadeInAnimation);
			view.loaded = true;
		}
	}
}
