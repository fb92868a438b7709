/*
 * Receives asynchronous search results from the Baidu map search service for the map activity and
 * handles only driving, transit and walking routes; the other callbacks are empty. On an error
 * code or a null result, each route handler shows a no-result toast, and if the progress dialog is
 * up it sets routeSearchFailed and closes the dialog. Otherwise it clears that flag and records
 * the route type: 1 driving, 2 transit, 3 walking. It then stores the result, replaces every map
 * overlay with the first plan's route, redraws the map and pans to the start point.
 */
package com.weldelio.activity;

import android.widget.Toast;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.RouteOverlay;
import com.baidu.mapapi.TransitOverlay;
import com.weldelio.luzhoubaijiu88.R;

final class MapSearchListener implements MKSearchListener {

	final ProductsListMapActivity activity;

	MapSearchListener(final ProductsListMapActivity productsListMapActivity) {
		activity = productsListMapActivity;
	}

	@Override
	public final void onGetAddrResult(final MKAddrInfo res, final int error) {
	}

	@Override
	public final void onGetBusDetailResult(final MKBusLineResult result,
			final int iError) {
	}

	@Override
	public final void onGetDrivingRouteResult(
			final MKDrivingRouteResult res, final int error) {
		// routeSearchFailed is set only when the dialog was showing, so otherwise the earlier
		// value remains.
		if (error != 0 || res == null) {
			Toast.makeText(activity.getApplicationContext(),
					R.string.toast_noresult, Toast.LENGTH_SHORT)
					.show();
			if (activity.progressDialog.isShowing()) {
				activity.routeSearchFailed = true;
				activity.progressDialog.dismiss();
			}
			return;
		}

		activity.routeSearchFailed = false;
		activity.routeType = 1;
		// Emptying drivingRoutes before the step thread starts keeps rows from an earlier search
		// out of the new list.
		activity.drivingRoutes.clear();
		ProductsListMapActivity.startDrivingRouteThread(activity, res);

		// Only plan 0, route 0 is drawn. Clearing the overlays below also removes the product,
		// shop and centre markers that MapHandler added.
		final RouteOverlay routeOverlay = new RouteOverlay(activity,
				activity.mapView);
		// 此处仅展示一个方案作为示例
		routeOverlay.setData(res.getPlan(0).getRoute(0));
		// 清除其他图层
		activity.mapView.getOverlays().clear();
		// 添加路线图层
		activity.mapView.getOverlays().add(routeOverlay);
		// 执行刷新使生效
		activity.mapView.invalidate();
		// 使地图移动到合适的视野
		activity.mapView.getController().animateTo(res.getStart().pt);
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public final void onGetPoiDetailSearchResult(final int type,
			final int iError) {
	}

	@Override
	public final void onGetPoiResult(final MKPoiResult res, final int type,
			final int error) {
	}

	@Override
	public final void onGetRGCShareUrlResult(final String url, final int error) {
	}

	@Override
	public final void onGetSuggestionResult(final MKSuggestionResult res,
			final int error) {
	}

	@Override
	public final void onGetTransitRouteResult(
			final MKTransitRouteResult res, final int error) {
		if (error != 0 || res == null) {
			Toast.makeText(activity.getApplicationContext(),
					R.string.toast_noresult, Toast.LENGTH_SHORT)
					.show();
			if (activity.progressDialog.isShowing()) {
				activity.routeSearchFailed = true;
				activity.progressDialog.dismiss();
			}
			return;
		}

		activity.routeSearchFailed = false;
		// The transit result is stored through a static setter instead of as step rows, so transit
		// has no list to empty first.
		ProductsListMapActivity.setTransitRouteResult(res);
		if (activity.routeType != 2) {
			activity.routeType = 2;
		}

		final TransitOverlay overlay = new TransitOverlay(
				activity, activity.mapView);
		// 此处仅展示一个方案作为示例
		overlay.setData(res.getPlan(0));
		// Transit draws the whole first plan rather than one route, and like the other cases it
		// drops every existing overlay.
		activity.mapView.getOverlays().clear();
		activity.mapView.getOverlays().add(overlay);
		activity.mapView.invalidate();
		activity.mapView.getController().animateTo(res.getStart().pt);

		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public final void onGetWalkingRouteResult(
			final MKWalkingRouteResult res, final int error) {
		if (error != 0 || res == null) {
			Toast.makeText(activity, R.string.toast_noresult,
					Toast.LENGTH_SHORT).show();
			if (activity.progressDialog.isShowing()) {
				activity.routeSearchFailed = true;
				activity.progressDialog.dismiss();
			}
			return;
		}

		activity.routeSearchFailed = false;
		activity.routeType = 3;
		activity.walkingRoutes.clear();
		// Follows the same order as driving: walkingRoutes is emptied first so the step thread
		// adds only this search's rows.
		ProductsListMapActivity.startWalkingRouteThread(activity, res);

		final RouteOverlay routeOverlay = new RouteOverlay(activity,
				activity.mapView);
		// 此处仅展示一个方案作为示例
		routeOverlay.setData(res.getPlan(0).getRoute(0));
		// 清除其他图层
		activity.mapView.getOverlays().clear();
		// 添加路线图层
		activity.mapView.getOverlays().add(routeOverlay);
		// 执行刷新使生效
		activity.mapView.invalidate();
		// 使地图移动到合适的视野
		activity.mapView.getController().animateTo(res.getStart().pt);
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
}
