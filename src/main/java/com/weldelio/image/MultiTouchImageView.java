/*
 * An ImageView that loads its picture in the background and lets the user drag, pinch-zoom and
 * have the image snap back. onLayout fits the drawable inside the view to build baseMatrix and
 * copies it into currentMatrix; touch handling then edits currentMatrix, starting each gesture
 * from savedMatrix, and pushes it with setImageMatrix. Lifting a finger after a pinch animates
 * back to baseMatrix when zoomed out, or down to 5x when zoomed past it, through a ZoomAnimator
 * posted on handler. Loads run on a static pool shared by every instance, with at most one pending
 * ImageLoadTask per view.
 */
package com.weldelio.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MultiTouchImageView extends ImageView {
	/**
	 * Shared by all instances, so at most four image loads run at the same time across every view
	 * of this class.
	 */
	private static ExecutorService threadPool = Executors.newFixedThreadPool(4);
	private float oldDistance;
	AnimationDrawable animation = null;
	/**
	 * NONE until a move passes the 16 px slop (DRAG) or a second finger lands (ZOOM); reset on up,
	 * cancel and pointer up.
	 */
	private int touchMode = NONE;
	Matrix currentMatrix = new Matrix();
	protected Matrix baseMatrix;
	private Matrix savedMatrix = new Matrix();
	/**
	 * Scratch array that every getMatrixValue call overwrites, so a value read from it must be
	 * used before the next call.
	 */
	private float[] matrixValues = new float[9];
	private PointF lastTouch = new PointF();
	private PointF midPoint = new PointF();
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	private boolean multiTouchEnabled = true;
	public boolean zoomable = false;
	private ImageLoadTask loader;
	String imageKey;
	ImageCallback listener = null;
	private GestureDetector gestureDetector;
	protected Handler handler;
	int drawableWidth;
	int drawableHeight;
	boolean animating;
	public Bitmap bitmap;

	private float getMatrixValue(Matrix matrix, int index) {
		matrix.getValues(this.matrixValues);
		return this.matrixValues[index];
	}

	/**
	 * Distance between the first two pointers; it is only meaningful while at least two pointers
	 * are down.
	 */
	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	public MultiTouchImageView(Context context) {
		super(context);
		baseMatrix = new Matrix();
		handler = new Handler();
		gestureDetector = new GestureDetector(
				new MultiTouchGestureListener(this));
		animating = false;
		initialize();
	}

	public MultiTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		baseMatrix = new Matrix();
		handler = new Handler();
		gestureDetector = new GestureDetector(
				new MultiTouchGestureListener(this));
		animating = false;
		initialize();
	}

	public MultiTouchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		baseMatrix = new Matrix();
		handler = new Handler();
		gestureDetector = new GestureDetector(
				new MultiTouchGestureListener(this));
		animating = false;
		initialize();
	}

	/**
	 * Scales closer than 0.01 count as equal, e.g. 1.004 and 1.0, so float rounding still matches
	 * the base scale.
	 */
	public static boolean approxEquals(float a, float b) {
		return Math.abs(a - b) < 0.01F;
	}

	/**
	 * Pointer-index APIs need API level 7 or newer; below that onTouchEvent returns false at once.
	 * MATRIX scale type is needed for setImageMatrix to take effect.
	 */
	private void initialize() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
			this.multiTouchEnabled = true;
		} else {
			this.multiTouchEnabled = false;
		}
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	/**
	 * Scale is read from MSCALE_X alone; every postScale here uses equal x and y factors, so the
	 * same value serves for height.
	 */
	float getScale(Matrix matrix) {
		return getMatrixValue(matrix, Matrix.MSCALE_X);
	}

	float getScaledWidth(Matrix matrix) {
		return getMatrixValue(matrix, Matrix.MSCALE_X) * this.drawableWidth;
	}

	float getScaledHeight(Matrix matrix) {
		return getMatrixValue(matrix, Matrix.MSCALE_X) * this.drawableHeight;
	}

	float getTranslateX(Matrix matrix) {
		return getMatrixValue(matrix, Matrix.MTRANS_X);
	}

	float getTranslateY(Matrix matrix) {
		return getMatrixValue(matrix, Matrix.MTRANS_Y);
	}

	// 以(pivotX, pivotY)为中心缩放到destScale，并把平移量移到(destX, destY)
	void zoomTo(float destScale, float pivotX, float pivotY, float destX,
			float destY) {
		float scaleFactor = destScale / getScale();
		float startX = getMatrixValue(this.currentMatrix, Matrix.MTRANS_X);
		float startY = getMatrixValue(this.currentMatrix, Matrix.MTRANS_Y);
		this.currentMatrix.postScale(scaleFactor, scaleFactor, pivotX, pivotY);
		// Scaling around the pivot shifts the translation, so that shift is removed and MTRANS_X
		// ends exactly at destX. E.g. startX 0, post-scale X -50, destX -30: translate by -30 - 0
		// - (-50) = 20, ending at -30.
		this.currentMatrix.postTranslate(destX - startX
				- (getMatrixValue(this.currentMatrix, Matrix.MTRANS_X) - startX),
				destY - startY
				- (getMatrixValue(this.currentMatrix, Matrix.MTRANS_Y) - startY));
		setImageMatrix(this.currentMatrix);
	}

	private float getScaledWidth() {
		return this.drawableWidth
				* getMatrixValue(this.currentMatrix, Matrix.MSCALE_X);
	}

	private float getScaledHeight() {
		return this.drawableHeight
				* getMatrixValue(this.currentMatrix, Matrix.MSCALE_X);
	}

	protected final float getScale() {
		return getMatrixValue(this.currentMatrix, Matrix.MSCALE_X);
	}

	public final void setImageCallback(ImageCallback listener) {
		this.listener = listener;
	}

	/**
	 * Shows the placeholder resource only when imageId is given and the requested image differs
	 * from imageKey, then cancels any earlier load and queues a new ImageLoadTask whose result
	 * goes to MultiTouchLoadHandler with the same placeholder id and image. Any exception is
	 * printed and swallowed.
	 */
	public final void setImage(Image image, Integer imageId) {
		try {
			if (imageId != null
					&& (this.imageKey == null || image == null || !image
							.getKey().equals(this.imageKey))) {
				setImageResource(imageId);
				Drawable drawable = getDrawable();
				// Only an exact AnimationDrawable placeholder gets a pre-draw listener registered
				// on the view tree.
				if (drawable != null
						&& drawable.getClass().equals(AnimationDrawable.class)) {
					this.animation = ((AnimationDrawable) drawable);
					getViewTreeObserver().addOnPreDrawListener(
							new MultiTouchPreDrawListener(this));
				}
			}
			if (this.loader != null) {
				this.loader.cancel();
				this.loader = null;
			}
			this.loader = new ImageLoadTask(getContext(), image);
			this.loader.setTarget(new MultiTouchLoadHandler(this, imageId,
					image));
			threadPool.execute(this.loader);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds baseMatrix on every layout to fit the whole drawable in the view, centred along the
	 * spare axis, and resets currentMatrix to it, which discards any zoom. Example: a 1080x1920
	 * view and a 1000x1000 image give 0.5625 < 1, so the scale is 1080 / 1000 = 1.08 and the image
	 * moves down (1920 - 1080) / 2 = 420.
	 */
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Drawable drawable = getDrawable();
		if (drawable != null) {
			this.drawableWidth = drawable.getIntrinsicWidth();
			this.drawableHeight = drawable.getIntrinsicHeight();
			int width = this.drawableWidth;
			int height = this.drawableHeight;
			Matrix matrix = this.baseMatrix;

			// A drawable reporting no positive intrinsic size leaves baseMatrix as it was.
			if (height > 0 && width > 0) {
				matrix.reset();
				float viewWidth = getWidth();
				float viewHeight = getHeight();
				if (viewWidth / viewHeight > (float) width / height) {
					float scale = viewHeight / height;
					matrix.postScale(scale, scale);
					matrix.postTranslate((viewWidth - width * scale)
							/ 2.0F, 0.0F);
				} else {
					float scale = viewWidth / width;
					matrix.postScale(scale, scale);
					matrix.postTranslate(0.0F, (viewHeight - scale
							* height) / 2.0F);
				}
			}

			setImageMatrix(this.baseMatrix);
			this.currentMatrix.set(this.baseMatrix);
		}
	}

	public boolean onTouchEvent(MotionEvent ev) {
		boolean consume = true;
		// The gesture detector sees every event first; if it consumes one, the manual handling
		// below is skipped and true is returned.
		if (!this.multiTouchEnabled) {
			consume = false;
		} else if (!this.gestureDetector.onTouchEvent(ev)) {

			switch (ev.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:// 第一个手指压下屏幕时

				// Resync from the matrix actually on screen, which an animation may have changed,
				// and keep it as the starting point for this gesture.
				this.currentMatrix.set(getImageMatrix());

				this.savedMatrix.set(this.currentMatrix);
				// At base scale the parent may intercept, so a swipe can move a surrounding
				// container; zoomed in, this view keeps the touch.
				if (approxEquals(getScale(),
						getMatrixValue(this.baseMatrix, Matrix.MSCALE_X))) {

					getParent().requestDisallowInterceptTouchEvent(false);
				} else {

					getParent().requestDisallowInterceptTouchEvent(true);
				}
				this.lastTouch.set(ev.getX(), ev.getY());
				break;
			case MotionEvent.ACTION_POINTER_DOWN://如果用户再次放下一个手指 ACTION_POINTER_DOWN

				getParent().requestDisallowInterceptTouchEvent(true);

				// Pinch baseline: later moves scale by the new distance over this one, around the
				// midpoint between the two fingers.
				this.oldDistance = spacing(ev);

				this.savedMatrix.set(this.currentMatrix);

				this.midPoint.set((ev.getX(0) + ev.getX(1)) / 2.0F,
						(ev.getY(0) + ev.getY(1)) / 2.0F);

				this.touchMode = ZOOM;
				break;
			case MotionEvent.ACTION_UP:

			case MotionEvent.ACTION_CANCEL:
				this.touchMode = NONE;
				break;

			case MotionEvent.ACTION_MOVE:
				// Every move restarts from savedMatrix and measures from lastTouch set at the down
				// event or when a finger lifts, so offsets cover the whole gesture rather than a
				// single event.
				this.currentMatrix.set(this.savedMatrix);

				if (this.touchMode == NONE) {
					float xDiff = Math.abs(ev.getX() - this.lastTouch.x);
					float yDiff = Math.abs(ev.getY() - this.lastTouch.y);
					// 16 px of slop before a drag starts; until then the event is left unconsumed.
					if (xDiff > 16.0F || yDiff > 16.0F) {
						this.touchMode = DRAG;
					}
					consume = false;

				} else {
					switch (touchMode) {
					case DRAG://拖动

						// At base scale the whole image already fits, so dragging is refused and
						// the event passed on.
						if (approxEquals(getMatrixValue(this.currentMatrix,
								Matrix.MSCALE_X),
								getMatrixValue(this.baseMatrix,
										Matrix.MSCALE_X))) {
							consume = false;
							break;
						}
						float dx = ev.getX() - this.lastTouch.x;

						float dy = ev.getY() - this.lastTouch.y;

						float origtransx = getMatrixValue(this.currentMatrix,
								Matrix.MTRANS_X);
						float origtransy = getMatrixValue(this.currentMatrix,
								Matrix.MTRANS_Y);

						boolean disallowIntercept = false;
						// Horizontal translation is clamped to [getWidth() - scaledWidth, 0] so no
						// gap opens at either edge. Example: view 1080, scaled width 2160,
						// origtransx -100, dx 150: -100 + 150 = 50 is not below 0, so it snaps to
						// 0 and the parent may take over the swipe.
						if (getScaledWidth() >= getWidth()) {

							if (dx > 0) {
								// Already at the left edge: nothing moves and disallowIntercept
								// stays false, leaving the drag to the parent.
								if (0 != origtransx) {

									if (origtransx + dx < 0) {
										this.currentMatrix.postTranslate(dx, 0);

										disallowIntercept = true;
									} else {
										this.currentMatrix.postTranslate(0 - origtransx, 0);
										disallowIntercept = false;
									}
								}
							} else if (dx < 0) {
								float desttransx = getWidth()- getScaledWidth();
								if (desttransx != origtransx) {

									if (origtransx + dx > desttransx) {

										this.currentMatrix.postTranslate(dx, 0);
										disallowIntercept = true;
									} else {

										this.currentMatrix
												.postTranslate(desttransx
														- origtransx, 0);
										disallowIntercept = false;
									}
								}

							}
						}
						// Same clamping vertically, but it never changes disallowIntercept, which
						// follows the horizontal result only.
						if (getScaledHeight() >= getHeight()) {
							if (dy > 0) {
								if (0 != origtransy) {

									if (origtransy + dy < 0) {

										this.currentMatrix.postTranslate(0, dy);
									} else {
										this.currentMatrix.postTranslate(0, 0
												- origtransy);
									}
								}

							} else if (dy < 0) {
								float desttransy = getHeight()
										- getScaledHeight();
								if (desttransy != origtransy) {
									if (origtransy + dy > desttransy) {

										this.currentMatrix.postTranslate(0, dy);
									} else {

										this.currentMatrix.postTranslate(0,
												desttransy - origtransy);
									}
								}
							}
						}
						setImageMatrix(this.currentMatrix);

						getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
						break;
					case ZOOM://缩放
						float newDist = spacing(ev);

						this.currentMatrix.set(this.savedMatrix);// 以第二个手指按下时保存的矩阵为基准
						// E.g. fingers 200 px apart at the second touch and 300 px apart now give
						// a factor of 1.5 on the saved matrix.
						float pinchFactor = newDist / this.oldDistance;// 当前两指距离与开始时两指距离之比
						this.currentMatrix.postScale(pinchFactor, pinchFactor, this.midPoint.x, this.midPoint.y);
						this.setImageMatrix(currentMatrix);
						break;
					}
				}
				break;

			case MotionEvent.ACTION_POINTER_UP://有手指抬起时

				float zoomScale = getMatrixValue(this.currentMatrix,Matrix.MSCALE_X);// 取出当前图像发生变换的比例值

				float initScale = getMatrixValue(this.baseMatrix,Matrix.MSCALE_X);// 取出初始状态时候显示的比例值（图片完整显示在控件中时候的比例值）

				// The finger left down goes on from where it is, and from the matrix the pinch ends
				// at (or that the snap-back below leads to).
				this.savedMatrix.set(this.currentMatrix);
				int remaining = ev.getActionIndex() == 0 ? 1 : 0;
				this.lastTouch.set(ev.getX(remaining), ev.getY(remaining));

				// Zoomed out or exactly at fit: animate scale and translation back to baseMatrix.
				if (zoomScale <= initScale) {//如果目前图像是缩小状态下

					animateZoom(initScale, this.midPoint.x, this.midPoint.y,
							getMatrixValue(this.baseMatrix, Matrix.MTRANS_X),
							getMatrixValue(this.baseMatrix, Matrix.MTRANS_Y));//缩回去
					this.savedMatrix.set(this.baseMatrix);

				} else if (zoomScale > 5.0F) {//超过最大缩放比例时

					// Over 5x: find where the translation lands after shrinking to exactly 5x
					// around the midpoint, then animate there. E.g. a zoom of 8 gives a factor of
					// 0.625.
					float shrinkFactor = 5.0F / zoomScale;

					Matrix cappedMatrix = new Matrix(this.currentMatrix);

					cappedMatrix.postScale(shrinkFactor, shrinkFactor, this.midPoint.x,
							this.midPoint.y);

					float destMX = getMatrixValue(cappedMatrix, Matrix.MTRANS_X);

					float destMY = getMatrixValue(cappedMatrix, Matrix.MTRANS_Y);

					animateZoom(5f, this.midPoint.x, this.midPoint.y, destMX,
							destMY);
					this.savedMatrix.set(cappedMatrix);
				}
				this.touchMode = NONE;

			}

		}

		return consume;
	}

	final void animateZoom(final float destScale, final float pivotX,
			final float pivotY, final float destX, final float destY) {
		// The scale and translation differences are each divided by 300 and handed, with the start
		// time, to a ZoomAnimator posted on this view's handler.
		float change = (destScale - getScale()) / 300F;

		final float currentScale = getScale();
		final float startX = getMatrixValue(this.currentMatrix,
				Matrix.MTRANS_X);
		final float changeX = (destX - startX) / 300F;

		final float startY = getMatrixValue(this.currentMatrix,
				Matrix.MTRANS_Y);
		final float changeY = (destY - startY) / 300F;

		final long startTime = System.currentTimeMillis();

		handler.post(new ZoomAnimator(this, startTime, currentScale, change,
				startX, changeX, startY, changeY, pivotX, pivotY));
	}

	/**
	 * Keeps a reference to the last bitmap set through this method; images set as resources or
	 * drawables leave it unchanged.
	 */
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		this.bitmap = bitmap;
	}
}
