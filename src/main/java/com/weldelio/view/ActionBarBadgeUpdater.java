/*
 * A Runnable that always makes the action bar's container visible. It then hides the title when
 * the shared static active count is zero, or shows that count as the title's text.
 */
package com.weldelio.view;

import android.view.View;

final class ActionBarBadgeUpdater implements Runnable 
{
	final ActionBarView actionBar;

	ActionBarBadgeUpdater(ActionBarView view) 
	{
		actionBar = view;
	}

	@Override
	public final void run()
	{
		actionBar.container.setVisibility(View.VISIBLE);
		
		if (ActionBarView.activeCount == 0) 
			actionBar.title.setVisibility(View.GONE);			
		else 
		{
			// The count is written before the title is made visible, so the title shows the new
			// number rather than the old one.
			actionBar.title.setText(String.valueOf(ActionBarView.activeCount));
			actionBar.title.setVisibility(View.VISIBLE);
		}
	}
}
