/*
 * Drives the Scroller animation of a WheelView: each message applies the distance moved since the
 * last one and re-sends itself until the Scroller stops. A finished fling (messageScroll) then
 * snaps to the nearest item; a finished snap (messageJustify) resets the scrolling state.
 */
package com.weldelio.wheelview;

import android.os.Handler;
import android.os.Message;

final class WheelScrollHandler extends Handler {

	final WheelView wheel;

	WheelScrollHandler(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public final void handleMessage(Message msg) {
		wheel.scroller.computeScrollOffset();
		int currY = wheel.scroller.getCurrY();
		int delta = wheel.scrollDelta - currY;
		wheel.scrollDelta = currY;
		if (delta != 0) {
			wheel.doScroll(delta);
		}

		// the Scroller can stop short of its final position, so finish it by hand
		if (Math.abs(currY - wheel.scroller.getFinalY()) < 1) {
			wheel.scroller.forceFinished(true);
		}
		if (!wheel.scroller.isFinished()) {
			sendEmptyMessage(msg.what);
		} else if (msg.what == wheel.messageScroll) {
			wheel.finishScrolling();
		} else {
			wheel.resetState();
		}
	}
}
