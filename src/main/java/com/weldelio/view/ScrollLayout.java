/*
 * Horizontal pager whose children each fill the layout and sit side by side. Dragging scrolls the
 * content, and lifting the finger snaps to a page chosen by fling speed or by nearest page,
 * animated by a Scroller through computeScroll. Touches are taken from children once a horizontal
 * move passes the touch slop or while a snap is still running. Drawing skips pages outside the
 * viewport and rotates each visible page about an edge by an angle set by DEGREES. The layout must
 * be measured with exact width and height.
 */
package com.weldelio.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ScrollLayout extends ViewGroup {

	  private int initialPage = 0;
	  private int currentPage; //当前第几屏幕
	  private Scroller scroller;
	  private float lastTouchX; //手指位置的变量
	  private int touchSlop;//表示最小触发控件的大小
	  /**
	   * 0 means at rest, and 1 means this view owns the horizontal drag.
	   */
	  private int touchState = 0;//表示触屏后的几种状态
	  /**
	   * Rotation per page width; at 0.0F every page is drawn flat.
	   */
	  private float DEGREES = 0.0F;
	  private Camera camera;
	  private Matrix matrix;
	  private VelocityTracker velocityTracker;
	  
	  public ScrollLayout(Context context, AttributeSet attrs) {
	    this(context, attrs, 0);
	  }
	  
	  public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    scroller = new Scroller(context); //实例化Scroller指示值
	    currentPage = initialPage; //当前页面赋值为0
	    touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	    camera = new Camera();
	    matrix = new Matrix();
	  }
	  //滚动指定页面
	  private void snapToPage(int whichPage) {
		    // Clamps to a valid index: with 5 children, 7 becomes 4 and -1 becomes 0. If the view
		    // is already exactly on that page, nothing starts and currentPage is left as it was.
		    whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
		    if (getScrollX() != (whichPage * getWidth())) {
		      final int delta = whichPage * getWidth() - getScrollX();
		      // The duration is twice the distance in ms: from scrollX 100 to page 1 at width 480
		      // the move is 380px over 760ms.
		      scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		      currentPage = whichPage;
		      invalidate();
		    }
		  }
	/** 首次启动屏幕 恢复默认 */
	public final void reset() {
		// Only the index changes; the next onMeasure scrolls to it.
		this.currentPage = 0;
	}
	  @Override //自动滚动回调函数
	  public void computeScroll() {
	    if (scroller.computeScrollOffset()) {
	      this.scrollTo(scroller.getCurrX(), scroller.getCurrY());
	      postInvalidate();
	    }
	  }
	  
	  //只绘制可见的子视图，并按滚动偏移绕Y轴旋转
	  @Override
	  protected void dispatchDraw(Canvas canvas) {
	    final long drawingTime = getDrawingTime();
	    final int n = getChildCount();
	    for (int i = 0; i < n; i++) {
	      final int screenWidth = getWidth();
	      final int x = i * screenWidth;
	      final int left = getScrollX();
	      final int right = left + screenWidth;
	      // Draws child i only if its span overlaps the viewport: at width 480 and scrollX 300,
	      // pages 0 and 1 are drawn, and page 2, starting at 960, is not.
	      if (x <= right && x + screenWidth >= left) {
	        final View v = getChildAt(i);
	        // The angle grows with scroll and falls by DEGREES per page index, and pages turned
	        // more than 90 degrees either way are skipped.
	        final float offset = getScrollX() * (DEGREES / getMeasuredWidth()) - (i * DEGREES);
	        if (offset > 90 || offset < -90)
	          continue;
	        final float centerX, centerY;
	        // The pivot is the page's right edge when the page starts left of the viewport,
	        // otherwise its left edge, so each page turns about the edge that lies inside the
	        // viewport.
	        centerX = (x < left ? x + screenWidth : x);
	        centerY = getHeight() / 2;
	        final Camera camera = this.camera;
	        final Matrix matrix = this.matrix;
	        canvas.save();
	        camera.save();
	        camera.rotateY(-offset);
	        camera.getMatrix(matrix);
	        camera.restore();
	        matrix.preTranslate(-centerX, -centerY);
	        matrix.postTranslate(centerX, centerY);
	        canvas.concat(matrix);
	        drawChild(canvas, v, drawingTime);
	        canvas.restore();

	      }
	    }
	  }

	  @Override
	  public boolean onInterceptTouchEvent(MotionEvent ev) {
	    /*
	     * Once a horizontal scroll beyond the touch slop registers, the events are
	     * intercepted and handled by this view instead of the children.
	     */
	    final int action = ev.getAction();
	    if (action == MotionEvent.ACTION_MOVE && touchState != 0) {
	      return true;
	    }
	    final float x = ev.getX();
	    switch (action) {
	      case MotionEvent.ACTION_DOWN:
	        lastTouchX = x;
	        //判断当前是否有滚动动画
	        touchState = scroller.isFinished() ? 0 : 1;
	        break;
	      case MotionEvent.ACTION_CANCEL:
	      case MotionEvent.ACTION_UP:
	        // Release the drag.
	        touchState = 0;
	        break;
	      case MotionEvent.ACTION_MOVE:
	        final int xDiff = (int) Math.abs(lastTouchX - x);
	        // Horizontal travel since the down event must exceed the system touch slop before the
	        // drag is claimed.
	        if (xDiff > touchSlop) {
	          touchState = 1;
	        }
	        break;
	    }
	    return touchState != 0;
	  }
	  
	  @Override
	  protected void onLayout(boolean changed, int l, int t, int r, int b) {
	    int childLeft = 0;
	    final int count = getChildCount(); //得到子视图的个数
	    for (int i = 0; i < count; i++) {
	      final View child = getChildAt(i);
	      if (child.getVisibility() != View.GONE) {
	        final int childWidth = child.getMeasuredWidth();//测量子视图的宽度，以便为其布局
	        child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());//把视图放在其父视图的指定的位置
	        childLeft += childWidth;
	      }
	    }
	  }
	  
	  @Override
	  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    final int width = MeasureSpec.getSize(widthMeasureSpec);//从参数获取控件的大小
	    final int widthMode = MeasureSpec.getMode(widthMeasureSpec);//控件与定义这个大小的模式
	    if (widthMode != MeasureSpec.EXACTLY) {
	      throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
	    }

	    final int heightMode = MeasureSpec.getMode(heightMeasureSpec);//控件与定义这个大小的模式
	    if (heightMode != MeasureSpec.EXACTLY) {
	      throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
	    }

	    // The children are given the same width and height as the scrollLayout
	    final int count = getChildCount();
	    for (int i = 0; i < count; i++) {
	      getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
	    }
	    // Keeps the current page aligned after a size change; for example, page 2 at width 480
	    // scrolls to 960.
	    scrollTo(currentPage * width, 0);
	  }
	  
	  @Override
	  public boolean onTouchEvent(MotionEvent event) {
	    if(velocityTracker==null){
	      velocityTracker = VelocityTracker.obtain();
	    }
	    // The tracker is created on the first event of a gesture and released on lift, so
	    // ACTION_UP always finds one.
	    velocityTracker.addMovement(event);
	    final int action = event.getAction();
	    final float x = event.getX();
	    switch (action) {
	      case MotionEvent.ACTION_DOWN:
	        /*
	         * If being flinged and user touches, stop the fling. isFinished will be false if being
	         * flinged.
	         */
	        if (!scroller.isFinished()) {
	          scroller.abortAnimation();
	        }
	        // Remember where the motion event started
	        lastTouchX = x;
	        break;
	      case MotionEvent.ACTION_MOVE:
	        int deltaX = (int) (lastTouchX - x);
	        lastTouchX = x;
	        scrollBy(deltaX, 0);
	        break;
	      case MotionEvent.ACTION_UP:
	    	VelocityTracker vt = velocityTracker;
	    	vt.computeCurrentVelocity(1000);
	    	int velocityX = (int) vt.getXVelocity();
	        // Velocity is in px per second. Above 600 to the right goes back a page and below -600
	        // goes forward, unless the view is already at the first or last page. Otherwise it
	        // snaps to the nearest page, so scrollX 700 at width 480 gives (700+240)/480 = 1.
	        if (velocityX > 600 && currentPage > 0) {
	          // Fling hard enough to move left
	          snapToPage(currentPage - 1);
	        } else if (velocityX < -600 && currentPage < getChildCount() - 1) {
	          // Fling hard enough to move right
	          snapToPage(currentPage + 1);
	        } else {
	          final int screenWidth = getWidth();
	          snapToPage((getScrollX() + (screenWidth / 2)) / screenWidth);
	        }
	        if(velocityTracker!=null){
	          velocityTracker.recycle();
	          velocityTracker = null;
	        }
	        touchState = 0;
	        
	        break;
	      case MotionEvent.ACTION_CANCEL:
	        touchState = 0;
	        break;
	    }
	    return true;
	  }

}
