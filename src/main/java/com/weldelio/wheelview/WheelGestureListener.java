/*
 * Gesture handling of a WheelView: a drag scrolls the wheel by the vertical distance, a fling
 * starts the view's Scroller from the current absolute position, and a touch during scrolling
 * stops it.
 */
package com.weldelio.wheelview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

	final WheelView wheel;

	WheelGestureListener(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		if (wheel.scrollingPerformed) {
			wheel.scroller.forceFinished(true);
			wheel.cancelMessages();
			return true;
		}
		return false;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		wheel.startScrolling();
		wheel.doScroll((int) -distanceY);
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// scrollDelta holds the last Scroller position, which WheelScrollHandler turns into steps
		wheel.scrollDelta = wheel.currentItem * wheel.getItemHeight() + wheel.scrollOffset;
		int maxY = wheel.cyclic ? 0x7FFFFFFF : wheel.adapter.getItemsCount() * wheel.getItemHeight();
		int minY = wheel.cyclic ? -maxY : 0;
		wheel.scroller.fling(0, wheel.scrollDelta, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
		wheel.scheduleScrollMessage();
		return true;
	}
}
