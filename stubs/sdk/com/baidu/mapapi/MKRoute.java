// Stand-in for the Baidu map SDK (com.baidu.mapapi, old 1.x), written from the app's callers; not the real SDK.
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

public class MKRoute {
	final List<MKStep> steps = new ArrayList<MKStep>();
	final List<GeoPoint> points = new ArrayList<GeoPoint>();
	int distance;

	public int getNumSteps() {
		return steps.size();
	}

	public MKStep getStep(int index) {
		return steps.get(index);
	}

	public int getDistance() {
		return distance;
	}
}
