/*
 * Drives a MyViewGroup pager from touch gestures. Drags scroll the group horizontally by the
 * gesture's distance. A horizontal fling faster than the system minimum moves exactly one page
 * back or forward. The page position comes from the static MyViewGroup.currentPage, and
 * markPageSwitched is always called just before scrollToPage.
 */
package com.weldelio.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

final class PagerGestureListener implements GestureDetector.OnGestureListener
{
	final MyViewGroup pager;
	private final Context context;

	PagerGestureListener(MyViewGroup viewGroup, Context context)
	{
		this.pager 	  = viewGroup;
		this.context  = context;
	}

	@Override
	public final boolean onDown(MotionEvent event) 
	{
		// Returning false from onDown leaves the down event unconsumed by this listener.
		return false;
	}

	@Override
	public final boolean onFling(
			MotionEvent event1, 
			MotionEvent event2, 
			float velocityX, 
			float velocityY) 
	{
		// The threshold is the scaled minimum fling velocity from ViewConfiguration for this
		// context. Slower flings change nothing but are still reported as handled.
		if (Math.abs(velocityX) > ViewConfiguration.get(context).getScaledMinimumFlingVelocity()) 
		{
			// A positive velocityX means the finger moved right, which selects the previous page;
			// a negative velocityX selects the next page. The bounds checks stop at page 0 and at
			// the last child.
			if ((velocityX > 0) && (MyViewGroup.currentPage > 0)) 
			{
				pager.markPageSwitched();
				pager.scrollToPage(MyViewGroup.currentPage - 1);
			}
			else if ((velocityX < 0) && (MyViewGroup.currentPage < (pager.getChildCount() - 1))) 
			{
				pager.markPageSwitched();
				pager.scrollToPage(MyViewGroup.currentPage + 1);
			}
		}
		
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent e) 
	{
	}	

	@Override
	public final boolean onScroll(
			MotionEvent event1, 
			MotionEvent event2, 
			float distanceX, 
			float distanceY) 
	{
		// distanceX is the previous x minus the current x, so a positive value (dragging left)
		// advances. Moving forward is allowed only before the last page, and moving back only
		// while scrollX is above 0.
		if (((distanceX > 0) && (MyViewGroup.currentPage < (pager.getChildCount() - 1))) || 
				
			((distanceX < 0) && (pager.getScrollX() > 0))) 
		{
			pager.scrollBy((int) distanceX, 0);
		}
		
		return true;
	}

	@Override
	public final void onShowPress(MotionEvent e) 
	{
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) 
	{
		return false;
	}
}
