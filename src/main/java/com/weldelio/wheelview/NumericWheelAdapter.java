/*
 * Index i maps to the text of minValue + i, so for 0..23 getItemsCount is 24 and getItem(5) is
 * "5"; indexes outside the range give null. getMaximumLength measures the text at both ends, so
 * -10..5 gives 3, counting the minus sign.
 */
package com.weldelio.wheelview;

/**
 * Numeric wheel adapter: the items are the integers from minValue to maxValue.
 */
public class NumericWheelAdapter implements WheelAdapter {
	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return Integer.toString(minValue + index);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public int getMaximumLength() {
		return Math.max(Integer.toString(maxValue).length(), Integer.toString(minValue).length());
	}
}
