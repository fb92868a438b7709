/*
 * Extends MyViewGroup and replaces its gestureDetector with one that feeds a
 * ProductGestureListener. Each touch goes to the parent first, so that currentPage is settled
 * before the optional page control is updated on ACTION_UP.
 */
package com.weldelio.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 活动详情的图片翻页：MyViewGroup加上页码标签，单击时向handler发送1000
 */
public class ProductViewGroup extends MyViewGroup {
	/**
	 * Package-private, and null until setHandler is called.
	 */
	Handler handler;
	private ContentPageControlView pageControl;

	public ProductViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(new ProductGestureListener(this, context));
	}

	public final void setPageControl(ContentPageControlView pageControl) {
		this.pageControl = pageControl;
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		boolean handled = super.onTouchEvent(e);
		// 手指抬起后已确定目标页，更新页码
		if (e.getAction() == MotionEvent.ACTION_UP && pageControl != null) {
			pageControl.setCurrentPage(currentPage);
		}
		return handled;
	}
}
