/*
 * Callback that MultiTouchGestureListener calls when a single tap is confirmed.
 */
package com.weldelio.image;

public interface ImageCallback {
	void onTap();
}
