// Stand-in for the Baidu map SDK (com.baidu.mapapi, old 1.x), written from the app's callers; not the real SDK.
// The position is a fixed point (default in Luzhou); tests change it with MKLocationManager.setLocation(lat, lng).
package com.baidu.mapapi;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MKLocationManager {
	private static double latitude = 28.8717;
	private static double longitude = 105.4423;
	private static final List<LocationListener> listeners = new ArrayList<LocationListener>();

	/** 测试用：设置当前位置，并通知所有已注册的监听器（主线程） */
	public static synchronized void setLocation(double lat, double lng) {
		latitude = lat;
		longitude = lng;
		for (LocationListener l : new ArrayList<LocationListener>(listeners)) {
			deliver(l);
		}
	}

	static synchronized GeoPoint currentPoint() {
		return new GeoPoint((int) (latitude * 1e6), (int) (longitude * 1e6));
	}

	public void requestLocationUpdates(LocationListener listener) {
		synchronized (MKLocationManager.class) {
			if (listener == null || listeners.contains(listener)) {
				return;
			}
			listeners.add(listener);
			// A new listener gets one fix on registering and later ones only from setLocation,
			// whereas the SDK keeps reporting device fixes as they come in.
			deliver(listener);
		}
	}

	public void removeUpdates(LocationListener listener) {
		synchronized (MKLocationManager.class) {
			listeners.remove(listener);
		}
	}

	static Handler mainHandler() {
		return new Handler(Looper.getMainLooper());
	}

	private static void deliver(final LocationListener listener) {
		final Location location = new Location("baidu");
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		mainHandler().post(new Runnable() {
			public void run() {
				synchronized (MKLocationManager.class) {
					if (!listeners.contains(listener)) {
						return;
					}
				}
				listener.onLocationChanged(location);
			}
		});
	}
}
