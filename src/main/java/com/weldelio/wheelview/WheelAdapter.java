package com.weldelio.wheelview;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
	/**
	 * Gets items count.
	 */
	int getItemsCount();

	/**
	 * Gets a wheel item by index, or null when there is none.
	 */
	String getItem(int index);

	/**
	 * Gets the maximum item length, used to compute the wheel width; 0 or less lets the wheel
	 * measure the visible items instead.
	 */
	int getMaximumLength();
}
