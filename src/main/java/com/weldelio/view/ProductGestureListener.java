/*
 * Handles gestures for a ProductViewGroup. Horizontal drags scroll the group, and flings above the
 * system minimum velocity step to the neighbouring screen through markPageSwitched followed by
 * scrollToPage. A single tap sends message 1000 to the group's handler when one is set. The
 * current screen is read from the static ProductViewGroup.currentPage. Down and double-tap events
 * go to the base class, whose defaults return false.
 */
package com.weldelio.view;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

final class ProductGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final ProductViewGroup productGroup;
	private Context context;
	
	public ProductGestureListener(ProductViewGroup productGroup, Context context)
	{
		super();
		
		this.productGroup = productGroup;
		this.context = context;
	}

	@Override
	public final boolean onDoubleTapEvent(MotionEvent e) 
	{		
		return super.onDoubleTapEvent(e);
	}

	@Override
	public final boolean onDown(MotionEvent e) 
	{
		return super.onDown(e);
	}

	@Override
	public final boolean onFling(
			MotionEvent event1, 
			MotionEvent event2, 
			float velocityX,
			float velocityY) 
	{
		// Logs the threshold, the actual velocity and the screen index for every fling, before any
		// decision is made.
		Log.d("scroller", "min velocity >>>" + ViewConfiguration.get(context).getScaledMinimumFlingVelocity()
										+ " current velocity>>" + velocityX
										+ "currentScreenIndex>>" + ProductViewGroup.currentPage);

		// Only flings faster than the density-scaled minimum velocity change screens. Slower ones
		// fall through and still return true, so they are consumed.
		if (Math.abs(velocityX) > ViewConfiguration.get(context).getScaledMinimumFlingVelocity()) 
		{
			// A positive velocityX means the finger moved right; that selects the previous screen,
			// despite the log text. A negative velocityX selects the next screen.
			if ((velocityX > 0) && (ProductViewGroup.currentPage > 0)) 
			{
				Log.d("scroller", ">>>>fling to left");
				productGroup.markPageSwitched();
				productGroup.scrollToPage(ProductViewGroup.currentPage - 1);
			}
			
			else if ((velocityX < 0) && (ProductViewGroup.currentPage < (productGroup.getChildCount() - 1)))
			{
				Log.d("scroller", ">>>>fling to right");
				productGroup.markPageSwitched();
				productGroup.scrollToPage(ProductViewGroup.currentPage + 1);
			}
		}
		
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent event1) {		
	}

	@Override
	public final boolean onScroll(
			MotionEvent event1, // event1 : mark down
			MotionEvent event2, // event2 : current event
			float distanceX, 
			float distanceY) 
	{
		// distanceX is the previous x minus the current x. A positive value scrolls forward only
		// before the last child, and a negative value scrolls back only while scrollX is above 0.
		if (((distanceX > 0) && (ProductViewGroup.currentPage < (productGroup.getChildCount() - 1))) || 
				
			((distanceX < 0) && (productGroup.getScrollX() > 0))) 
		{			
			productGroup.scrollBy((int) distanceX, 0);
		}
		
		return true;
	}

	@Override
	public final void onShowPress(MotionEvent event)
	{
		System.out.println("onShowPress");
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent event) 
	{
        // With no handler set, the tap is still consumed but nothing is sent.
        if(productGroup.handler != null){
            productGroup.handler.sendEmptyMessage(1000);
        }
		return true;
	}
	
	
	/**
	 * onFling include 2 event
	 * event1: mark down(start event)
	 * event2: mark move(current event)
	 * 
	 * onScroll include 2 event
	 * event1: mark down(start event)
	 * event2: mark move(current event)
	 * 
	 */		
}
