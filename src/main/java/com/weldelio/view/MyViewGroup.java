/*
 * Paged container that lays its children side by side, one view width each, and scrolls between
 * them with a Scroller. Touches go to a gesture detector, and on finger lift the view snaps to the
 * nearest page unless markPageSwitched was called during the gesture. The current page is a static
 * field shared by every instance, and both scrollToPage and scrollTo keep it up to date.
 */
package com.weldelio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class MyViewGroup extends ViewGroup {
	
	    private PagerMarker pageListener;
	    private Scroller scroller;
	    GestureDetector gestureDetector;
	    public static int currentPage = 0;
	    private int layoutWidth;
	    boolean pageSwitched;
	 
	    public MyViewGroup(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        initScroller(context);
	    }
	 
	    public MyViewGroup(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	        initScroller(context);
	    }
	 
	    private void initScroller(Context context) {
	        scroller = new Scroller(context);
	        gestureDetector = new GestureDetector(new PagerGestureListener(this,context));
	    }
	 
	    // this method smoothly scrolls to a specific page in this view group
	    public final void scrollToPage(int newPage) {
	        // Focus is cleared only when it sits in the page being left, so a focused child does
	        // not keep focus after it scrolls away.
	        if(null  != getFocusedChild() && newPage != currentPage && getFocusedChild() == getChildAt(currentPage)) {
	            getFocusedChild().clearFocus();
	        }
	        int newX = newPage * getWidth();
	        int delta = newX - getScrollX();
	        // The duration is twice the distance in ms: from scrollX 100 to page 1 at width 480 is
	        // a 380px move over 760ms. currentPage is set at once, before the animation ends.
	        scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
	        invalidate();
	        currentPage = newPage;
	        if(null != pageListener) {
	             PagerMarker listener = pageListener;
	             int page = currentPage;
	        }
	    }

	    // 手指抬起前已按甩动翻页，抬起时不再回弹
	    public final void markPageSwitched() {
	        pageSwitched = true;
	    }
	     
	    @Override
	    public void computeScroll() {
	        if(scroller.computeScrollOffset()) {
	            scrollTo(scroller.getCurrX(), 0);
	            postInvalidate();
	        }
	    }
	 
	    @Override
	    protected void onLayout(boolean changed, int l, int t, int r, int b) {
	        // r, the right coordinate given by the parent, is kept as the page width that scrollTo
	        // uses.
	        layoutWidth = r;
	        int startLeft = 0;
	        int index = 0;
	        while(index < getChildCount()) {
	            View view = getChildAt(index);
	            view.setVisibility(View.VISIBLE);
	            view.measure(r-l, b-t);
	            // position the child at the correct page on the screen
	            view.layout(startLeft + (getWidth() * index),
	                        0,
	                        startLeft + (getWidth() *index) + getWidth(),
	                        getHeight());
	            index++;
	        }
	    }
	 
	    @Override
	    public boolean onTouchEvent(MotionEvent e) {
	        gestureDetector.onTouchEvent(e);
	 
	        // need to register when touch event ends (i.e. MotionEvent.ACTION_UP)
	        switch(e.getAction()) {
	            case MotionEvent.ACTION_UP:
	            	if (!pageSwitched) {
	            		// Nearest page by rounding: scrollX 700 at width 480 gives (700+240)/480 =
	            		// 1.
	            		int newPage = (getScrollX() + (getWidth() / 2)) / getWidth();
	            		scrollToPage(newPage);
	            		} 
	            	// Cleared on every lift so the next gesture snaps again.
	            	pageSwitched=false;
	                break;
	            default:
	                break;
	        }
	 
	        return true;
	    }
	 
	    @Override
	    public void scrollTo(int x, int y) {
	        super.scrollTo(x, y);
	        // Skipped until layout has set a width, which avoids division by zero. currentPage
	        // changes only at exact page boundaries, so x 960 at width 480 gives page 2, while x
	        // 700 leaves it unchanged.
	        if(layoutWidth != 0) {
	            if(x%layoutWidth == 0) {
	                currentPage = x/layoutWidth;
	            }
	        }
	    }
}
