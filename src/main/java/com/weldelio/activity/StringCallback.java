/*
 * Single-method callback through which a string result is handed back to the caller.
 */
package com.weldelio.activity;

public interface StringCallback {
	public abstract void onResult(String value);
}
