// Stand-in for the Baidu map SDK (com.baidu.mapapi, old 1.x), written from the app's callers; not the real SDK.
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

public class MKRoutePlan {
	final List<MKRoute> routes = new ArrayList<MKRoute>();
	int distance;

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}

	public int getDistance() {
		return distance;
	}
}
