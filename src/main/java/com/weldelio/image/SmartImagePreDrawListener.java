/*
 * Starts the SmartImageView's placeholder AnimationDrawable on the next pre-draw pass and then
 * removes itself; returning true lets the draw go ahead.
 */
package com.weldelio.image;

import android.view.ViewTreeObserver;

final class SmartImagePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final SmartImageView view;

	SmartImagePreDrawListener(SmartImageView view) {
		this.view = view;
	}

	@Override
	public final boolean onPreDraw() {
		view.getViewTreeObserver().removeOnPreDrawListener(this);
		view.animation.start();
		return true;
	}
	
}
