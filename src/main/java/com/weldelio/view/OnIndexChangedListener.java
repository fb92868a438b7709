/*
 * A single-method callback interface whose implementers receive an int index through
 * onPageSelected.
 */
package com.weldelio.view;

public interface OnIndexChangedListener
{
	void onPageSelected(int index);
}
