// Stand-in for the Baidu map SDK (com.baidu.mapapi, old 1.x), written from the app's callers; not the real SDK.
// Draws the position that MKLocationManager reports.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;

public class MyLocationOverlay extends Overlay {
	private boolean enabled;

	public MyLocationOverlay(Context context, MapView mapView) {
	}

	public boolean enableMyLocation() {
		enabled = true;
		return true;
	}

	public void disableMyLocation() {
		enabled = false;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (enabled && !shadow) {
			GeoPoint p = MKLocationManager.currentPoint();
			drawDot(canvas, mapView, p, 0x553388FF, 18);
			drawDot(canvas, mapView, p, 0xFF2277EE, 8);
		}
	}
}
