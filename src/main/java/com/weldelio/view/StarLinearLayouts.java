/*
 * A LinearLayout for XML inflation that holds its context and rating-related state. The rating
 * starts at -1, while the selected star, star size and view list start at zero or empty.
 */
package com.weldelio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class StarLinearLayouts extends LinearLayout {
	private int selectedStar = 0;
	private int rating = -1;
	private int starSize = 0;
	private ArrayList starViews = new ArrayList();
	private Context context;

	public StarLinearLayouts(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;


	}

}
