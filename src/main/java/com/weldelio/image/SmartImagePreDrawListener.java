/*
 * Starts the SmartImageView's placeholder AnimationDrawable on each pre-draw pass; returning true
 * lets the draw go ahead.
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
		view.animation.start();
		return true;
	}
	
}
