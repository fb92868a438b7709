/*
 * Gallery that turns each fling into a single D-pad step, so one fling moves by one item, and
 * keeps the horizontal center of its padded content area.
 */
package com.weldelio.view;

import android.content.Context;
import android.graphics.Camera;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class GalleryFlow extends Gallery {

	private Camera camera = new Camera();
	private int angle = 0;
	private int centerX;
	private boolean touchEnabled = false, flipEnabled = true;
	
	private static int maxOffset = -100;   

    public GalleryFlow(Context context) {
		super(context);
        this.setStaticTransformationsEnabled(true);
    }

    public GalleryFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setStaticTransformationsEnabled(true);
    }
    
    public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setStaticTransformationsEnabled(true);
    }
	    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	// Center of the area inside the padding: width 480 with 20 left and 40 right padding gives
    	// (480-60)/2+20 = 230.
    	centerX = (this.getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
	    super.onSizeChanged(w, h, oldw, oldh);
	}
	    
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int keyCode;
        if (e2.getX() > e1.getX()) { //Check if scrolling left
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else { //Otherwise scrolling right
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        // A null key event is passed. A finger that moved right steps to the previous item, and
        // any other fling steps to the next.
        onKeyDown(keyCode, null);
        return false;
    }
}
