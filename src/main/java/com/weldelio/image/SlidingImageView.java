/*
 * An ImageView that routes all its touches through a GestureDetector with itself as the listener,
 * reporting single taps through an optional BooleanCallback.
 */
package com.weldelio.image;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class SlidingImageView extends ImageView implements
		GestureDetector.OnGestureListener {
	private GestureDetector gestureDetector;
	private BooleanCallback listener;

	public SlidingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGesture();
	}

	public SlidingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGesture();
	}

	private void initGesture() {
		gestureDetector = new GestureDetector(getContext(), this);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true claims the down event, so the view keeps receiving the rest of the
		// gesture.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// Only the horizontal fling speed, in pixels per second, is compared against 300; the
		// method always returns false.
		int speed = (int) Math.abs(velocityX);
		Log.i("View", "abs:" + speed);
		if (speed > 300 && this.listener != null) {
			BooleanCallback callback = this.listener;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// A tap counts as handled only when a listener exists and reports isActive; with no
		// listener it is not consumed.
		if (this.listener != null) {
			return listener.isActive();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return this.gestureDetector.onTouchEvent(event);
	}
}
