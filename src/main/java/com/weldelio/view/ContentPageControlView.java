package com.weldelio.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A custom page control view that can be inserted into a linear layout,
 * typically under a view pager. The page control view inserts a label of
 * the page position, for example "1/1" if the view pager count is "1".
 * 
 * The page control uses a {@link OnIndexChangedListener} to become updated when the
 * view pager pages are changed.
 * 
 */
public class ContentPageControlView extends LinearLayout implements OnIndexChangedListener {

	private int pageCount;
	private Context context;

	public ContentPageControlView(Context context) {
		super(context);
		this.context = context;
	}

	public ContentPageControlView(Context context, AttributeSet attrs) {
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
	 * Notifies the control that a new page has been selected.
	 * 
	 */
	@Override
	public final void onPageSelected(int page) {
		setCurrentPage(page);
	}

	/**
	 * Updates the text label with the current page count.
	 * 
	 */
	public final void setCurrentPage(int page) {
		// Clear any current views in layout before updating
		removeAllViews();

		TextView textView = new TextView(context);
		textView.setText(new StringBuilder().append(page + 1).append("/").append(pageCount).toString());
		textView.setTextColor(Color.WHITE);
		addView(textView);
	}
}
