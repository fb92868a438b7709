/*
 * Shows a remote Image with an optional placeholder resource while it loads. display sets the
 * placeholder, cancels any earlier ImageLoadTask and queues a new one; SmartImageLoadHandler then
 * sets the bitmap and records its key in imageKey, which the next display call compares against.
 */
package com.weldelio.image;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Smart ImageView with lazy loading functionality.
 */
public class SmartImageView extends ImageView {
	private ImageLoadTask loadTask;
	/**
	 * One pool of four threads shared by every instance: at most four loads run at once, and the
	 * rest wait in its queue.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(4);

	AnimationDrawable animation = null;
	boolean loaded = false;
	String imageKey;

	public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartImageView(Context context) {
		super(context);
	}

	/**
	 * Shows an image at the requested image view. While the image is
	 * asynchronously loaded, the specified default resource will be shown
	 * instead.
	 * 
	 * @param image
	 *            image object.
	 * @param defaultResource
	 *            default resource. Set to null for not using default resource.
	 */
	public final void display(Image image, final Integer defaultResource) {
		try {
			if (defaultResource != null) {
				// When the image has the same key as the one shown, the placeholder is skipped so
				// the current bitmap stays visible while it reloads.
				if (null == imageKey || null == image
						|| !image.getKey().equals(imageKey)) {
					// Set default image.
					setImageResource(defaultResource);

					// Obtain animated drawable, and setup animation task.
					Drawable drawable = this.getDrawable();
					if (drawable != null) {
						// This is an exact class match, so subclasses of AnimationDrawable are not
						// animated.
						if (drawable.getClass().equals(AnimationDrawable.class)) {
							animation = (AnimationDrawable) drawable;
							getViewTreeObserver().addOnPreDrawListener(
									new SmartImagePreDrawListener(this));
						}
					}
				}
			}

			// Cancel older loading task if exists.
			if (loadTask != null) {
				// This only sets a flag; the older load still finishes but no longer delivers its
				// result.
				loadTask.cancel();
				loadTask = null;
			}

			// Start a new task to load the image.
			loadTask = new ImageLoadTask(getContext(), image);
			loadTask.setTarget(new SmartImageLoadHandler(this, defaultResource,
					image));
			executor.execute(loadTask);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
