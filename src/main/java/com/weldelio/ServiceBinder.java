/*
 * Binder that hands bound clients the DHotelService instance that created it.
 */
package com.weldelio;

import android.os.Binder;

public class ServiceBinder extends Binder {
	private final DHotelService service;

	ServiceBinder(DHotelService service) {
		this.service = service;
	}

	public DHotelService getService() {
		return service;
	}
}
