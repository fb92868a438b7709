// Stand-in for the Baidu map SDK (com.baidu.mapapi, old 1.x), written from the app's callers; not the real SDK.
// A plain ViewGroup: Web-Mercator projection of a centre point and an integer zoom level, draws its overlays on a
// blank background, places child views at their GeoPoints and passes taps to the overlays.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out children and overlays by projecting GeoPoints against the centre and zoom that
 * MapController sets, and moved() re-lays-out and redraws after each change. Unlike the real view,
 * it handles no drag or pinch gestures, so the map moves only through the controller.
 */
public class MapView extends ViewGroup {
	static final int MIN_ZOOM = 3;
	static final int MAX_ZOOM = 19;

	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 12;
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private float downX, downY;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
		setClickable(true);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	/**
	 * Ignored here; in the real SDK this shows or hides the built-in zoom buttons.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public void setDrawOverlayWhenZooming(boolean on) {
	}

	void moved() {
		requestLayout();
		invalidate();
	}

	// 世界像素坐标（墨卡托）
	private double worldSize() {
		return 256.0 * (1 << zoom);
	}

	private double worldX(int lonE6) {
		return (lonE6 / 1e6 + 180.0) / 360.0 * worldSize();
	}

	private double worldY(int latE6) {
		double lat = Math.toRadians(Math.max(-85.0, Math.min(85.0, latE6 / 1e6)));
		return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * worldSize();
	}

	Point toPixels(GeoPoint p) {
		return new Point((int) Math.round(worldX(p.getLongitudeE6()) - worldX(center.getLongitudeE6()) + getWidth() / 2.0),
				(int) Math.round(worldY(p.getLatitudeE6()) - worldY(center.getLatitudeE6()) + getHeight() / 2.0));
	}

	GeoPoint fromPixels(float x, float y) {
		double wx = x - getWidth() / 2.0 + worldX(center.getLongitudeE6());
		double wy = y - getHeight() / 2.0 + worldY(center.getLatitudeE6());
		double lon = wx / worldSize() * 360.0 - 180.0;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / worldSize()))));
		return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lon * 1e6));
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
		measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			int x = getWidth() / 2, y = getHeight() / 2, align = LayoutParams.CENTER;
			if (child.getLayoutParams() instanceof LayoutParams) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				align = lp.align;
				if (lp.point != null) {
					Point p = toPixels(lp.point);
					x = p.x;
					y = p.y;
				}
			}
			int hg = align & Gravity.HORIZONTAL_GRAVITY_MASK, vg = align & Gravity.VERTICAL_GRAVITY_MASK;
			x -= hg == Gravity.RIGHT ? w : hg == Gravity.LEFT ? 0 : w / 2;
			y -= vg == Gravity.BOTTOM ? h : vg == Gravity.TOP ? 0 : h / 2;
			child.layout(x, y, x + w, y + h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFEAE6DC);
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
				GeoPoint p = fromPixels(event.getX(), event.getY());
				List<Overlay> list = new ArrayList<Overlay>(overlays);
				for (int i = list.size() - 1; i >= 0; i--) {
					if (list.get(i).onTap(p, this)) {
						break;
					}
				}
				invalidate();
			}
			return true;
		// A drag does not pan the map here, unlike the real MapView, where dragging moves the
		// centre; only a tap that stays within the touch slop reaches the overlays.
		default:
			return true;
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null, LayoutParams.CENTER);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p.width, p.height, null, LayoutParams.CENTER);
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public static final int CENTER = Gravity.CENTER;
		public static final int BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

		GeoPoint point;
		int align;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.align = alignment;
		}
	}
}
