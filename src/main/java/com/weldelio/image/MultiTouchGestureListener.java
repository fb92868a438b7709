/*
 * Turns double taps into zoom toggles and confirmed single taps into the view's tap callback,
 * driving MultiTouchImageView through its scale and matrix helpers.
 */
package com.weldelio.image;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;

/*
 * This class handles the zoom gesture
 */
final class MultiTouchGestureListener extends GestureDetector.SimpleOnGestureListener {

	final MultiTouchImageView view;

	MultiTouchGestureListener(MultiTouchImageView view) {
		super();

		this.view = view;
	}

	/*
	 * On double tap, zoom in from the base scale, or zoom back out to it
	 */
	@Override
	public final boolean onDoubleTap(MotionEvent event) {
		final float scale = view.getScale();
		// The bound-fitting scale of baseMatrix is the resting zoom level that both branches
		// compare against.
		float targetScale = view.getScale(view.baseMatrix);

		// At base scale: zoom in, centering the zoomed image
		if (MultiTouchImageView.approxEquals(targetScale, scale)) {
			// Doubles the scale, capped at 5: scale 1 gives 2, and scale 3 gives 5.
			targetScale = Math.min(scale * 2.0F, 5.0F);

			float extraScale = targetScale / scale;
			// The matrix is a copy, so measuring the zoomed size leaves currentMatrix untouched;
			// dx and dy are then half the leftover space, which centres the result.
			Matrix deltaMatrix = new Matrix(view.currentMatrix);
			deltaMatrix.postScale(extraScale, extraScale, event.getX(), event.getY());

			float dx = (view.getWidth() - view.getScaledWidth(deltaMatrix)) / 2F;
			float dy = (view.getHeight() - view.getScaledHeight(deltaMatrix)) / 2F;

			view.zoomTo(targetScale, event.getX(), event.getY(), dx, dy);

		} else if (scale > view.getScale(view.baseMatrix)) {
			// Zoom out to the base scale
			targetScale = view.getScale(view.baseMatrix);

			view.zoomTo(targetScale, event.getX(), event.getY(), view.getTranslateX(view.baseMatrix), view
					.getTranslateY(view.baseMatrix));

		}
		// The tap is consumed even when the scale is below the resting level and nothing changes.
		return true;
	}

	/*
	 * On single tap, notify the tap listener if one is set
	 */
	@Override
	public final boolean onSingleTapConfirmed(MotionEvent event) {
		if (null != view.listener) {
			view.listener.onTap();
		}
		return true;
	}
	
}
