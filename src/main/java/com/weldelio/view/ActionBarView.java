/*
 * Builds an action bar row in code: an icon and a title stacked in a frame, a weighted spacer, a
 * 24dp progress spinner and a box for action icons. The most recently built bar is kept in a
 * static field. The static showLoading and hideLoading calls reach that bar through it, change a
 * shared pending counter and post a visibility task to the spinner.
 */
package com.weldelio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.Utils;

public class ActionBarView extends LinearLayout {
	/**
	 * Each new bar overwrites this, so loading calls only reach the last one built. While it is
	 * null, the counter still changes but nothing is posted.
	 */
	private static ActionBarView instance;
	/**
	 * showLoading adds one and hideLoading takes one away, so the calls must be paired for the
	 * count to return to zero.
	 */
	static int pendingCount = 0;
	static int activeCount = 0;

	FrameLayout container;// 放图标
	TextView title;// 放标题
	private LinearLayout actionsLayout;// 菜单图标
	private ImageView icon;
	ProgressBar progressBar;

	public ActionBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);

		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		instance = this;
		container = new FrameLayout(context);
		icon = new ImageView(context);
		container.addView(icon);
		title = new TextView(context);
		container.addView(title);
		addView(container, layoutParams);

		addView(new View(context), new LayoutParams(0, LayoutParams.FILL_PARENT, 1.0F));// 向标题添加一个控件，原理是，向layout中添加一个空的view，长宽值为0，但它的权重为1，因此会把空的部分填满。

		progressBar = new ProgressBar(context);// 显示progress的控件，
		progressBar.setIndeterminateDrawable(getResources()
				.getDrawable(R.drawable.progress_medium_white));
		final int progressWidth = Utils.dp2px(24);
		final int progressHeight = Utils.dp2px(24);
		LinearLayout.LayoutParams progressLayoutParams = new LinearLayout.LayoutParams(
				progressWidth, progressHeight);
		progressLayoutParams.setMargins(0, 0, Utils.dp2px(12), 0);
		addView(progressBar, progressLayoutParams);

		actionsLayout = new LinearLayout(context);
		actionsLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(actionsLayout, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		if (container != null) {
			// Deferred with post so the badge update runs on the UI thread after construction
			// finishes.
			container.post(new ActionBarBadgeUpdater(this));
		}
	}

	/**
	 * Both loading methods lock on the class, so concurrent callers cannot lose counter updates.
	 */
	public static synchronized void hideLoading() {
		pendingCount--;
		if (instance != null) {
			instance.refreshProgress();
		}
	}

	public static synchronized void showLoading() {
		pendingCount++;
		if (instance != null) {
			instance.refreshProgress();
		}
	}

	private void refreshProgress() {
		if (progressBar != null) {
			// Posting keeps the view update on the UI thread even when the loading calls come from
			// a background thread.
			progressBar.post(new ActionBarVisibilityTask(this));
		}
	}
}
