/*
 * A Runnable that shows the action bar's progress bar (0 is View.VISIBLE) while the shared static
 * pending count is positive, and otherwise sets it GONE (8).
 */
package com.weldelio.view;

import android.view.View;

final class ActionBarVisibilityTask implements Runnable
{
	final ActionBarView actionBar;

	ActionBarVisibilityTask(ActionBarView actionBar)
	{
		this.actionBar = actionBar;
	}

	@Override
	public final void run()
	{
		if (ActionBarView.pendingCount > 0)
			actionBar.progressBar.setVisibility(View.VISIBLE);
		else
			actionBar.progressBar.setVisibility(View.GONE);
	}
}
