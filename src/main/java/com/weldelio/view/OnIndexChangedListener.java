/*
 * A single-method callback interface whose implementers receive an int index through
 * onIndexChanged.
 */
package com.weldelio.view;

public interface OnIndexChangedListener
{
	void onIndexChanged(int index);
}
