// Stand-in for the Baidu map SDK (com.baidu.mapapi, old 1.x), written from the app's callers; not the real SDK.
package com.baidu.mapapi;

public class GeoPoint {
	private final int latE6;
	private final int lonE6;

	public GeoPoint(int latE6, int lonE6) {
		this.latE6 = latE6;
		this.lonE6 = lonE6;
	}

	public int getLatitudeE6() {
		return latE6;
	}

	public int getLongitudeE6() {
		return lonE6;
	}

	@Override
	public String toString() {
		return "GeoPoint[" + latE6 + "," + lonE6 + "]";
	}
}
