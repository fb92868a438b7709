/*
 * Starts the view's placeholder AnimationDrawable on the next pre-draw pass, then removes itself,
 * and returns true so drawing is never cancelled.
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
		view.getViewTreeObserver().removeOnPreDrawListener(this);
		view.animation.start();
		return true;
	}
	
}
