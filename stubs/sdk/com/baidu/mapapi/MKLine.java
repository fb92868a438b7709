// Stand-in for the Baidu map SDK (com.baidu.mapapi, old 1.x), written from the app's callers; not the real SDK.
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

public class MKLine {
	int type;
	String title;
	int numViaStops;
	MKPoiInfo getOnStop;
	MKPoiInfo getOffStop;
	final List<GeoPoint> points = new ArrayList<GeoPoint>();

	/** 0：公交，其他：地铁/轨道 */
	public int getType() {
		return type;
	}

	/** 形如 "1路(起点站-终点站)" */
	public String getTitle() {
		return title;
	}

	public int getNumViaStops() {
		return numViaStops;
	}

	public MKPoiInfo getGetOnStop() {
		return getOnStop;
	}

	public MKPoiInfo getGetOffStop() {
		return getOffStop;
	}
}
