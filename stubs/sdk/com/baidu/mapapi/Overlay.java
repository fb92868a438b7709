// Stand-in for the Baidu map SDK (com.baidu.mapapi, old 1.x), written from the app's callers; not the real SDK.
package com.baidu.mapapi;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import java.util.List;

public abstract class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}

	// 路线绘制（RouteOverlay / TransitOverlay 共用）
	static void drawLine(Canvas canvas, MapView mapView, List<GeoPoint> points, int color) {
		if (points == null || points.size() < 2) {
			return;
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6);
		paint.setColor(color);
		Path path = new Path();
		for (int i = 0; i < points.size(); i++) {
			Point p = mapView.toPixels(points.get(i));
			if (i == 0) {
				path.moveTo(p.x, p.y);
			} else {
				path.lineTo(p.x, p.y);
			}
		}
		canvas.drawPath(path, paint);
	}

	static void drawDot(Canvas canvas, MapView mapView, GeoPoint point, int color, float radius) {
		if (point == null) {
			return;
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		Point p = mapView.toPixels(point);
		canvas.drawCircle(p.x, p.y, radius, paint);
	}
}
