/*
 * Turns the steps of the first route in the first plan of a driving search result into
 * SerializableData rows and appends them to the activity's drivingRoutes list. MapSearchListener
 * clears that list before passing the result to startDrivingRouteThread, so each search starts
 * from an empty list.
 */
package com.weldelio.activity;

import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKRoutePlan;
import com.baidu.mapapi.MKStep;
import com.weldelio.model.SerializableData;

final class DrivingRouteStepsTask implements Runnable {

    final ProductsListMapActivity activity;

    private final MKDrivingRouteResult routeResult;

    DrivingRouteStepsTask(final ProductsListMapActivity productsListMapActivity,
            final MKDrivingRouteResult result) {
        activity = productsListMapActivity;
        routeResult = result;
    }

    @Override
    public final void run() {
        // The loop runs from step 0 to getNumSteps() - 2, so a 5-step route yields rows for steps
        // 0 to 3 and a one-step route yields none.
        for (int i = 0; i < routeResult.getPlan(0).getRoute(0).getNumSteps() - 1; i++) {
            final MKRoutePlan plan = routeResult.getPlan(0);
            final MKStep step = plan.getRoute(0).getStep(i);

            final String name = routeResult.getStart().name;
            final SerializableData data = new SerializableData();
            data.setLevel(i);
            data.setLabel(step.getContent());
            data.setText(name);
            activity.routeType = 1;
            data.setValue(ProductsListMapActivity.formatDistance(activity, plan.getDistance()));
            data.setOrder(activity.routeType);
            activity.drivingRoutes.add(data);
        }
    }
}
