/*
 * Scroll view that hands each intercepted touch to a gesture detector and lets that detector
 * decide whether to take the event from its children.
 */
package com.weldelio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

//带滑动监听的scrollView
public class CustomScrollView extends ScrollView {
	private ProductMarker touchListener;
	private GestureDetector gestureDetector;

	public CustomScrollView(Context context) {
		super(context);
		initGestureDetector();
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		// The chained constructor already built the detector, and the null check in
		// initGestureDetector keeps this second call from replacing it.
		initGestureDetector();
	}

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGestureDetector();
	}

	private void initGestureDetector() {
		if (gestureDetector == null) {
			gestureDetector = new GestureDetector(new ScrollViewGestureListener(this, (byte) 0));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Called for ScrollView's own drag tracking, but its answer is ignored in favour of the
		// detector's.
		super.onInterceptTouchEvent(ev);
		return gestureDetector.onTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = super.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (touchListener != null) {
				ProductMarker listener = touchListener;
			}
			break;
		}
		return handled;
	}
}
