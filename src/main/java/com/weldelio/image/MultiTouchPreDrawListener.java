/*
 * Starts the view's placeholder AnimationDrawable on every pre-draw pass and returns true so
 * drawing is never cancelled.
 */
package com.weldelio.image;

import android.view.ViewTreeObserver;

final class MultiTouchPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final MultiTouchImageView view;

	MultiTouchPreDrawListener(MultiTouchImageView view) {
		this.view = view;
	}

	@Override
	public final boolean onPreDraw() {
		view.animation.start();
		return true;
	}
	
}
