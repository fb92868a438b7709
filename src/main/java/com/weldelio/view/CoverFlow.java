package com.weldelio.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

public class CoverFlow extends Gallery {

	private Camera camera = new Camera();

	private int coverflowCenter;

	/** Maximum offset from the center for which a view is transformed. */
	private int maxVisibleOffset = 60;

	/** Depth offset */
	private int depthOffset = -120;

	/** Alpha transparency enabled */
	private boolean alphaEnabled = false;

	/** Reflection enabled */
	private boolean reflectionEnabled = false;

	public CoverFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setStaticTransformationsEnabled(true);
	}

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setStaticTransformationsEnabled(true);
	}

	private void applyTransformation(View child, Transformation t, int offset) {

		camera.save();
		final Matrix imageMatrix = t.getMatrix();
		final int imageHeight = child.getLayoutParams().height;
		final int imageWidth = child.getLayoutParams().width;
		final int distance = Math.abs(offset);
		camera.translate(0.0f, 0.0f, 100.0f);

		// As the offset of the view gets less, zoom in.
		if (distance <= maxVisibleOffset) {
			if (reflectionEnabled){
				if (distance<40){
					camera.translate(0.0f, 155.0f, 0.0f);
				}else{
					camera.translate(0.0f, 255-distance*2.5f,0.0f);
				}
			}
			// As the offset of the view becomes less, it becomes more opaque.
			if (alphaEnabled) {
				int alpha = (int) (255 - (distance * 2.5));
				((ImageView) child).setAlpha(alpha);
			}
			// This is the part that sets the depth, realize that it does not
			// change the size of the view but in practice the views will 
			// scale because of the perspective
			float zoomAmount = (float) (depthOffset + (distance * 1.5));
			camera.translate(0.0f, 0.0f, zoomAmount);
		}
		camera.getMatrix(imageMatrix);

		imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
		imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));
		// Reset camera to previous state
		camera.restore();
	}

	// Draw the second half of the children in reverse order so the one in the middle ends up on top.
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		getSelectedItemId();
		getSelectedItemPosition();
		return i >= childCount / 2 ? childCount - i - 1 + childCount / 2 : i;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {

		final int childCenter = child.getLeft() + child.getWidth() / 2;

		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);

		if (childCenter == coverflowCenter) {
			applyTransformation(child, t, 0);
		} else {
			int offsetFromCenter = (int) ((float) (coverflowCenter - childCenter) / child.getWidth() * maxVisibleOffset);

			applyTransformation(child, t, offsetFromCenter);
		}

		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if ((e2.getX()-e1.getX())!=0)
			this.onDown(e1);
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		//Recalculate the center, accounting for the padding
		//when we determine the view position for transforming
		coverflowCenter = (this.getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
