// Stand-in for the Baidu map SDK (com.baidu.mapapi, old 1.x), written from the app's callers; not the real SDK.
// Draws every item's marker at its point (bounds anchored bottom-centre); a tap on a marker calls onTap(index).
package com.baidu.mapapi;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay extends Overlay {
	private final Drawable defaultMarker;
	private final List<OverlayItem> populated = new ArrayList<OverlayItem>();
	private OverlayItem focused;

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected static Drawable boundCenterBottom(Drawable marker) {
		int w = marker.getIntrinsicWidth(), h = marker.getIntrinsicHeight();
		marker.setBounds(-w / 2, -h, w - w / 2, 0);
		return marker;
	}

	protected abstract OverlayItem createItem(int i);

	public abstract int size();

	protected final void populate() {
		populated.clear();
		for (int i = 0; i < size(); i++) {
			populated.add(createItem(i));
		}
	}

	public void setFocus(OverlayItem item) {
		focused = item;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow || defaultMarker == null) {
			return;
		}
		for (OverlayItem item : populated) {
			if (item != focused) {
				drawAt(canvas, mapView, item);
			}
		}
		if (focused != null && populated.contains(focused)) {
			drawAt(canvas, mapView, focused);
		}
	}

	private void drawAt(Canvas canvas, MapView mapView, OverlayItem item) {
		Point p = mapView.toPixels(item.getPoint());
		canvas.save();
		canvas.translate(p.x, p.y);
		// Each item is drawn with the default marker only, whereas the SDK's overlay uses an
		// item's own marker when it has one; the shadow pass above likewise draws nothing here.
		defaultMarker.draw(canvas);
		canvas.restore();
	}

	protected boolean onTap(int index) {
		return false;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		if (defaultMarker == null) {
			return false;
		}
		Point tap = mapView.toPixels(point);
		Rect bounds = defaultMarker.getBounds();
		for (int i = populated.size() - 1; i >= 0; i--) {
			Point p = mapView.toPixels(populated.get(i).getPoint());
			if (bounds.contains(tap.x - p.x, tap.y - p.y)) {
				return onTap(i);
			}
		}
		return false;
	}
}
