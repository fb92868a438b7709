// Stand-in for the Baidu map SDK (com.baidu.mapapi, old 1.x), written from the app's callers; not the real SDK.
package com.baidu.mapapi;

import android.app.Activity;
import android.graphics.Canvas;

public class TransitOverlay extends Overlay {
	private MKTransitRoutePlan plan;

	public TransitOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKTransitRoutePlan plan) {
		this.plan = plan;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (plan == null || shadow) {
			return;
		}
		for (int i = 0; i < plan.getNumRoute(); i++) {
			drawLine(canvas, mapView, plan.getRoute(i).points, 0xCC888888);
		}
		for (int i = 0; i < plan.getNumLines(); i++) {
			drawLine(canvas, mapView, plan.getLine(i).points, 0xCC3366FF);
		}
		if (plan.getNumRoute() > 0) {
			MKRoute first = plan.getRoute(0), last = plan.getRoute(plan.getNumRoute() - 1);
			drawDot(canvas, mapView, first.points.get(0), 0xFF22AA22, 10);
			drawDot(canvas, mapView, last.points.get(last.points.size() - 1), 0xFFDD2222, 10);
		}
	}
}
