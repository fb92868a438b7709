package com.weldelio.wheelview;

/**
 * Wheel changed listener interface.
 */
public interface WheelListener {
	/**
	 * Called when the current item of the wheel has changed.
	 */
	void onChanged(int newValue);
}
