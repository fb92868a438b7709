/*
 * Flips a layout -180 degrees over 500 ms after a 100 ms delay and holds the final frame. When the
 * animation ends, a listener hides the layout and its children.
 */
package com.weldelio.view;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public final class ViewAnimator 
{
	public static void animate(ViewGroup layout) 
	{
		// The pivot is relative to the view itself: 0.5 on the x axis is the horizontal centre,
		// and 1.0 on the y axis is the bottom edge.
		RotateAnimation rotateAnim = 
				new RotateAnimation(
						0.0f, 
						-180.0f,
						Animation.RELATIVE_TO_SELF, 
						0.5f, 
						Animation.RELATIVE_TO_SELF, 
						1.0f);

		rotateAnim.setFillAfter(true);
		rotateAnim.setDuration(500);
		rotateAnim.setStartOffset(100);		
		rotateAnim.setAnimationListener(new ViewHideOnAnimationEnd(layout));

		layout.startAnimation(rotateAnim);
	}
}
