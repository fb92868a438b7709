package com.weldelio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldelio.luzhoubaijiu88.R;

/**
 * A custom page control view that can be inserted into a linear layout,
 * typically under a view pager. It shows one dot per page and highlights the
 * dot of the current page.
 * <p>
 * The page control uses a {@link OnIndexChangedListener} to become updated when the
 * view pager pages are changed.
 * 
 */
public class PageControlView extends LinearLayout implements OnIndexChangedListener {

	private int pageCount;
	private int[] dotDrawables = { R.drawable.circle_01, R.drawable.circle_02 };
	private Context context;

	public PageControlView(Context context) {
		super(context);
		this.context = context;
	}

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Sets the total number of pages
	 * 
	 */
	public final void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	/**
	 * Sets the drawables used in the page control view. An index of 0 should
	 * contain the default dot drawable and an index of 1 should contain the
	 * highlighted dot drawable.
	 * 
	 */
	public final void setDotDrawables(int... dotDrawables) {
		this.dotDrawables[0] = dotDrawables[0];
		this.dotDrawables[1] = dotDrawables[1];
	}

	/**
	 * Notifies the control that a new page has been selected.
	 * 
	 */
	@Override
	public final void onPageSelected(int page) {
		setCurrentPage(page);
	}

	/**
	 * Updates all the dots to a default image unless the dot matches the page
	 * variable. If there is a matching dot it is updated to the highlighted
	 * drawable.
	 * 
	 */
	public final void setCurrentPage(int page) {
		// Clear any current views in layout before updating
		removeAllViews();

		for (int i = 0; i < pageCount; i++) {
			ImageView iv = new ImageView(context);

			if (page == i) {
				iv.setImageResource(dotDrawables[1]);
			} else {
				iv.setImageResource(dotDrawables[0]);
			}

			iv.setPadding(4, 0, 4, 0);
			addView(iv);
		}
	}
}
