/*
 * Animates a zoom by linear interpolation over 300 ms, re-posting itself on the view's handler and
 * handing every step to zoomTo.
 */
package com.weldelio.image;

final class ZoomAnimator implements Runnable {

	final MultiTouchImageView view;
	
	private final long startTime;
	private final float duration;
	private final float startScale;
	private final float scaleVelocity;

	private final float startX;
	private final float velocityX;

	private final float startY;
	private final float velocityY;
	
	private final float pivotX;
	private final float pivotY;

	ZoomAnimator(MultiTouchImageView view, long startTime, float startScale, float scaleVelocity, float startX, float velocityX, float startY, float velocityY, float pivotX, float pivotY) {
		this.view = view;
		duration = 300;
		this.startTime = startTime;
		this.startX = startX;
		this.velocityX = velocityX;
		this.startY = startY;
		this.velocityY = velocityY;
		this.startScale = startScale;
		this.scaleVelocity = scaleVelocity;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
	}

	@Override
	public final void run() {
		final long currentMs = System.currentTimeMillis();
		// Elapsed milliseconds are capped at the duration, so velocities are per millisecond:
		// scale 1 with velocity 1/300 reaches 1.5 at 150 ms and exactly 2 at 300.
		final float elapsed = Math.min(duration, currentMs - startTime);
		float newX = startX + (velocityX * elapsed);
		float newY = startY + (velocityY * elapsed);
		float newScale = startScale + (scaleVelocity * elapsed);
		
		view.zoomTo(newScale, pivotX, pivotY, newX, newY);
		
		// The capped final frame lands on the end values and ends the chain of posts.
		if (elapsed < duration) {
			view.handler.post(this);
		}
	}
	
}
