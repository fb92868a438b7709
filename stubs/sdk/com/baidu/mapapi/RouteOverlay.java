// Stand-in for the Baidu map SDK (com.baidu.mapapi, old 1.x), written from the app's callers; not the real SDK.
package com.baidu.mapapi;

import android.app.Activity;
import android.graphics.Canvas;

public class RouteOverlay extends Overlay {
	private MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		this.route = route;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (route == null || shadow) {
			return;
		}
		drawLine(canvas, mapView, route.points, 0xCC3366FF);
		drawDot(canvas, mapView, route.points.get(0), 0xFF22AA22, 10);
		drawDot(canvas, mapView, route.points.get(route.points.size() - 1), 0xFFDD2222, 10);
	}
}
