/*
 * Tab host that, when animation is on, slides the outgoing tab view out and the incoming one in,
 * choosing the direction from the old and new tab indices. It counts tabs as they are added, so a
 * move from the last tab to the first, or back, is treated as a wraparound in the direction of
 * travel.
 */
package com.weldelio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TabHost;

import com.weldelio.luzhoubaijiu88.R;

/**
 * A custom TabHost that handles animations between tabs.
 */
public class AnimationTabHost extends TabHost {

	// 动画展现，四个
	private Animation slideLeftIn;
	private Animation slideLeftOut;
	private Animation slideRightIn;
	private Animation slideRightOut;

	// Default to no animation
	private boolean animationEnabled;

	/**
	 * Incremented in addTab and used to spot wraparound between the first and last tab.
	 */
	private int tabCount;

	public AnimationTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);

		slideLeftIn = AnimationUtils.loadAnimation(context, R.anim.slide_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(context, R.anim.slide_left_out);
		slideRightIn = AnimationUtils.loadAnimation(context, R.anim.slide_right_in);
		slideRightOut = AnimationUtils.loadAnimation(context, R.anim.slide_right_out);
		animationEnabled = false;
	}

	@Override
	public void addTab(TabSpec tabSpec) {
		tabCount++;
		super.addTab(tabSpec);
	}

	@Override
	public void setCurrentTab(int index) {
		// Read before super.setCurrentTab changes the current tab, so the direction can still be
		// worked out. With four tabs, 3 to 0 slides left like a forward step and 0 to 3 slides
		// right. Choosing the same index runs no animation.
		int oldTabIndex = getCurrentTab();

		if (getCurrentView() != null && animationEnabled) {
			// 向右
			if (oldTabIndex == tabCount - 1 && index == 0) {
				getCurrentView().startAnimation(slideLeftOut);
			} // 向左
			else if (oldTabIndex == 0 && index == tabCount - 1) {
				getCurrentView().startAnimation(slideRightOut);
			} // 向右
			else if (index > oldTabIndex) {
				getCurrentView().startAnimation(slideLeftOut);
			} // 向左
			else if (index < oldTabIndex) {
				getCurrentView().startAnimation(slideRightOut);
			}
		}

		// The outgoing view's animation starts first. After this call getCurrentView returns the
		// new tab's view, which gets the matching in animation.
		super.setCurrentTab(index);
		if (animationEnabled) {
			if (oldTabIndex == tabCount - 1 && index == 0) {
				getCurrentView().startAnimation(slideLeftIn);
			} else if (oldTabIndex == 0 && index == tabCount - 1) {
				getCurrentView().startAnimation(slideRightIn);
			} else if (index > oldTabIndex) {
				getCurrentView().startAnimation(slideLeftIn);
			} else if (index < oldTabIndex) {
				getCurrentView().startAnimation(slideRightIn);
			}
		}
	}
}
