/*
 * List view that asks to be as tall as its rows, so it can sit inside a scroll view.
 */
package com.weldelio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

//fix listView embedded in scrollView issue
public class ExpandingListView extends ListView {

	public ExpandingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is shifted right two bits so it fits the size field of a MeasureSpec.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
