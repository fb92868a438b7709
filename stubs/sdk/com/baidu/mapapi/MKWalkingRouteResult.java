// Stand-in for the Baidu map SDK (com.baidu.mapapi, old 1.x), written from the app's callers; not the real SDK.
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

public class MKWalkingRouteResult {
	MKPlanNode start;
	final List<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();

	public MKPlanNode getStart() {
		return start;
	}

	public MKRoutePlan getPlan(int index) {
		return plans.get(index);
	}
}
