/*
 * An empty public marker interface; implementing it adds no methods to satisfy.
 */
package com.weldelio.view;

public interface ProductMarker { }
