// Stand-in for the Baidu map SDK (com.baidu.mapapi, old 1.x), written from the app's callers; not the real SDK.
// Routes are computed locally from the two nodes (straight legs, haversine metres, no network); the listener gets the
// result later on the main thread. A node without a point gives (null, ERROR_NO_RESULT).
package com.baidu.mapapi;

import java.util.List;

/**
 * Answers every route search from the two nodes alone, with none of the server queries the real
 * SDK makes, so the city arguments are ignored. When both nodes have points, transitSearch always
 * gives two invented plans with made-up stop and line names: one bus line, then a bus line plus a
 * subway line. The real SDK returns the lines it actually finds in the city.
 */
public class MKSearch {
	static final int ERROR_NO_RESULT = 100;
	private static final String[] DIRECTIONS = { "北", "东北", "东", "东南", "南", "西南", "西", "西北" };

	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/**
	 * The policy is ignored and 0 is returned, whereas the real SDK uses it to steer which transit
	 * plans it returns.
	 */
	public int setTransitPolicy(int policy) {
		return 0;
	}

	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		if (listener == null) {
			return -1;
		}
		final MKDrivingRouteResult result = valid(start, end) ? new MKDrivingRouteResult() : null;
		if (result != null) {
			result.start = start;
			result.plans.add(straightPlan(start, end));
		}
		final MKSearchListener l = listener;
		post(new Runnable() {
			public void run() {
				l.onGetDrivingRouteResult(result, result == null ? ERROR_NO_RESULT : 0);
			}
		});
		return 0;
	}

	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		if (listener == null) {
			return -1;
		}
		final MKWalkingRouteResult result = valid(start, end) ? new MKWalkingRouteResult() : null;
		if (result != null) {
			result.start = start;
			result.plans.add(straightPlan(start, end));
		}
		final MKSearchListener l = listener;
		post(new Runnable() {
			public void run() {
				l.onGetWalkingRouteResult(result, result == null ? ERROR_NO_RESULT : 0);
			}
		});
		return 0;
	}

	public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		if (listener == null) {
			return -1;
		}
		final MKTransitRouteResult result = valid(start, end) ? new MKTransitRouteResult() : null;
		if (result != null) {
			result.start = start;
			GeoPoint a = between(start.pt, end.pt, 0.1), b = between(start.pt, end.pt, 0.9);
			// 方案一：一条公交线路；方案二：公交换乘地铁（换乘步行距离为 0）
			result.plans.add(transitPlan(start.pt, end.pt, new GeoPoint[] { a, b }, new int[] { 0 }));
			result.plans.add(transitPlan(start.pt, end.pt, new GeoPoint[] { a, between(start.pt, end.pt, 0.5), b },
					new int[] { 0, 1 }));
		}
		final MKSearchListener l = listener;
		post(new Runnable() {
			public void run() {
				l.onGetTransitRouteResult(result, result == null ? ERROR_NO_RESULT : 0);
			}
		});
		return 0;
	}

	private static boolean valid(MKPlanNode start, MKPlanNode end) {
		return start != null && end != null && start.pt != null && end.pt != null;
	}

	private static void post(Runnable r) {
		MKLocationManager.mainHandler().post(r);
	}

	/** 两点间球面距离（米） */
	static int distance(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1e6), lat2 = Math.toRadians(b.getLatitudeE6() / 1e6);
		double dLat = lat2 - lat1, dLng = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1e6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return (int) Math.round(2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h))));
	}

	private static String direction(GeoPoint a, GeoPoint b) {
		double dy = (b.getLatitudeE6() - a.getLatitudeE6()) / 1e6;
		double dx = (b.getLongitudeE6() - a.getLongitudeE6()) / 1e6 * Math.cos(Math.toRadians(a.getLatitudeE6() / 1e6));
		double bearing = (Math.toDegrees(Math.atan2(dx, dy)) + 360) % 360;
		return DIRECTIONS[(int) Math.round(bearing / 45) % 8];
	}

	private static GeoPoint between(GeoPoint a, GeoPoint b, double f) {
		return new GeoPoint((int) (a.getLatitudeE6() + (b.getLatitudeE6() - a.getLatitudeE6()) * f),
				(int) (a.getLongitudeE6() + (b.getLongitudeE6() - a.getLongitudeE6()) * f));
	}

	/** 直线路段："从起点向X方向-终点，N米"（"-" 由应用替换为"驾车至"/"步行至"）, 最后一步为到达终点 */
	private static MKRoute straightRoute(GeoPoint from, GeoPoint to, String fromName, String toName) {
		MKRoute route = new MKRoute();
		route.distance = distance(from, to);
		route.points.add(from);
		route.points.add(to);
		route.steps.add(new MKStep("从" + fromName + "向" + direction(from, to) + "方向-" + toName + "，" + route.distance + "米"));
		route.steps.add(new MKStep("到达" + toName));
		return route;
	}

	private static MKRoutePlan straightPlan(MKPlanNode start, MKPlanNode end) {
		MKRoutePlan plan = new MKRoutePlan();
		MKRoute route = straightRoute(start.pt, end.pt, "起点", "终点");
		plan.routes.add(route);
		plan.distance = route.distance;
		return plan;
	}

	/** stops: 上车站、换乘站…、下车站；types: 每段线路的类型 */
	private static MKTransitRoutePlan transitPlan(GeoPoint from, GeoPoint to, GeoPoint[] stops, int[] types) {
		MKTransitRoutePlan plan = new MKTransitRoutePlan();
		addWalk(plan, from, stops[0], "起点", "上车站");
		for (int i = 0; i < types.length; i++) {
			MKLine line = new MKLine();
			line.type = types[i];
			// 站名不带"站"字（应用在其后加"站"）；地铁线路名含"地铁"
			line.getOnStop = stop(i == 0 ? "起点附近" : "换乘点" + i, stops[i]);
			line.getOffStop = stop(i == types.length - 1 ? "终点附近" : "换乘点" + (i + 1), stops[i + 1]);
			line.title = (types[i] == 0 ? (i + 1) + "路" : "地铁" + i + "号线")
					+ "(" + line.getOnStop.name + "-" + line.getOffStop.name + ")";
			int length = distance(stops[i], stops[i + 1]);
			line.numViaStops = Math.max(1, length / 800);
			line.points.add(stops[i]);
			line.points.add(stops[i + 1]);
			plan.lines.add(line);
			plan.distance += length;
			if (i < types.length - 1) {
				addWalk(plan, stops[i + 1], stops[i + 1], "换乘站", "换乘站");
			}
		}
		addWalk(plan, stops[stops.length - 1], to, "下车站", "终点");
		return plan;
	}

	private static void addWalk(MKTransitRoutePlan plan, GeoPoint from, GeoPoint to, String fromName, String toName) {
		MKRoute walk = straightRoute(from, to, fromName, toName);
		plan.routes.add(walk);
		plan.distance += walk.distance;
	}

	private static MKPoiInfo stop(String name, GeoPoint pt) {
		MKPoiInfo info = new MKPoiInfo();
		info.name = name;
		info.pt = pt;
		return info;
	}
}
