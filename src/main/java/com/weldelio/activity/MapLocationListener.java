/*
 * Stores each location fix on the activity as microdegree coordinates, and recentres the map if a
 * centring request is waiting.
 */
package com.weldelio.activity;

import android.location.Location;

import com.baidu.mapapi.LocationListener;

// 位置更新监听器
final class MapLocationListener implements LocationListener {

	final ProductsListMapActivity activity;

	MapLocationListener(final ProductsListMapActivity productsListMapActivity) {
		activity = productsListMapActivity;
	}

	@Override
	public final void onLocationChanged(final Location location) {
		if (location != null) {
			// Multiplies degrees by one million and truncates toward zero, so latitude 28.8765432
			// becomes 28876543.
			activity.defaultLatE6 = (int) (location.getLatitude() * 1e6);
			activity.defaultLngE6 = (int) (location.getLongitude() * 1e6);
			if (activity.pendingCenter) {
				ProductsListMapActivity.centerMap(activity);
			}
		}
	}
}
