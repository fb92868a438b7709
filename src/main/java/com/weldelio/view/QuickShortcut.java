/*
 * Image view that, while pressed or focused, draws a translucent black shadow made from the alpha
 * of its bitmap on top of the image.
 */
package com.weldelio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 快捷方式图标,按下或获得焦点时绘制阴影
 *
 */
public class QuickShortcut extends ImageView{
	private Paint mPaint = new Paint();
	private Drawable drawable;

	public QuickShortcut(Context context, AttributeSet attrs) {
		super(context, attrs);

		mPaint.setColor(Color.BLACK);
		mPaint.setAlpha(50);
		mPaint.setFilterBitmap(true);
		mPaint.setAntiAlias(true);
	}
	
	public QuickShortcut(Context context) {
		super(context);

		mPaint.setColor(Color.BLACK);
		mPaint.setAlpha(50);
		mPaint.setFilterBitmap(true);
		mPaint.setAntiAlias(true);
		float radius = 5 * getContext().getResources().getDisplayMetrics().density;
		mPaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Press and focus changes redraw the view, so onDraw can add or drop the shadow.
		postInvalidate();
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The drawable is captured once, when the view is attached, and onDraw uses this captured
		// value.
		drawable = getDrawable();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if ((isPressed() || isFocused()) && drawable instanceof BitmapDrawable) {
			Bitmap shadow = ((BitmapDrawable) drawable).getBitmap().extractAlpha(mPaint, null);
			// The shadow is centered in the view: a 100x100 view with an 80x80 shadow gives an
			// offset of 10,10.
			int deltaX =(getWidth()- shadow.getWidth())/2;
			int deltaY =(getHeight()- shadow.getHeight())/2;

			canvas.drawBitmap(shadow, deltaX, deltaY, mPaint);
		}
	}

}
