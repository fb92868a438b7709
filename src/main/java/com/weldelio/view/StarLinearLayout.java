/*
 * A LinearLayout inflated from XML attributes that keeps its construction context, plus a star
 * index, a maximum and a list that all start at zero or empty.
 */
package com.weldelio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class StarLinearLayout extends LinearLayout {
	private int starIndex = 0;
	private int maxStars = 0;

	private ArrayList stars = new ArrayList();

	private Context context;

	public StarLinearLayout(Context cxt, AttributeSet attrs) {
		super(cxt, attrs);
		this.context = cxt;

	}
	
}
