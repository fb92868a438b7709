/*
 * A gesture listener for CustomScrollView that reports a scroll as handled only when the movement
 * is mostly vertical. Horizontal distance must be under 5 px and vertical distance over 5 px.
 */
package com.weldelio.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollViewGestureListener extends GestureDetector.SimpleOnGestureListener 
{
	final CustomScrollView scrollView;
	
	private ScrollViewGestureListener(CustomScrollView scrollView)
	{
		this.scrollView = scrollView;
	}

	// package-visible entry point used by CustomScrollView
	ScrollViewGestureListener(CustomScrollView scrollView, byte unused)
	{
		this(scrollView);
	}

	@Override
	public final boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) 
	{			
		// For example, distanceX 2 and distanceY 12 return true, while 8 and 12, or 2 and 3, return false.
		if ((Math.abs(distanceX) < 5) && (Math.abs(distanceY) > 5))
		{
			return true;
		}
		else 
		{
			return false;
		}			
	}	
}
