/*
 * Closes BaiduMapTransPlan after its exit animation: it hides allView, flips exiting, sets
 * RESULT_OK and finishes the activity.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

final class TransPlanAnimationListener implements Animation.AnimationListener {
	final BaiduMapTransPlan activity;/* synthetic field */
	
	TransPlanAnimationListener(final BaiduMapTransPlan activity) {
		super();
		
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationEnd(final Animation animation) {
		activity.allView.setVisibility(View.GONE);
		// exiting is inverted rather than set, so the result depends on its value before the
		// animation ended.
		activity.exiting = !activity.exiting;
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
	
	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}
	
	@Override
	public final void onAnimationStart(final Animation animation) {
	}
}
