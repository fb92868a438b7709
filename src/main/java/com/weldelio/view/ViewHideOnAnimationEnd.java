/*
 * An animation listener that acts only when the animation ends. It sets the given ViewGroup GONE
 * (8) and makes each direct child gone, unclickable and unfocusable; start and repeat events are
 * ignored.
 */
package com.weldelio.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

final class ViewHideOnAnimationEnd implements Animation.AnimationListener 
{
	private final ViewGroup target;

	ViewHideOnAnimationEnd(ViewGroup target) 
	{
		this.target = target;
	}

	@Override
	public final void onAnimationEnd(Animation a) 
	{
		target.setVisibility(View.GONE);

		// Only direct children are changed; their own descendants keep their flags.
		for (int i = 0; i < target.getChildCount(); i++) 
		{
			target.getChildAt(i).setVisibility(View.GONE);
			target.getChildAt(i).setClickable(false);
			target.getChildAt(i).setFocusable(false);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation a) {}

	@Override
	public final void onAnimationStart(Animation a) {}
}
