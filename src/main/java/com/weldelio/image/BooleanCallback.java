/*
 * Callback whose single method reports a yes-or-no active state.
 */
package com.weldelio.image;

public interface BooleanCallback {
	boolean isActive();
}
