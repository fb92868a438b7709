/*
 * Runnable that carries the eight strings of a "more" menu item from the web page until run
 * forwards them to MoreActivity.onItemClick. All values are fixed at construction.
 */
package com.weldelio.activity;

/**
 * 把网页传来的“更多”菜单项数据（含显示类型，没有时为null）交给界面线程处理
 */
final class MoresWithTypeTask implements Runnable {
	final MoreActivity activity;

	private final String iconDraw;
	private final String taskNames;
	private final String texts;
	private final String states;
	private final String imageUrls;
	private final String webUrls;
	private final String infoIds;
	private final String showTypes;

	MoresWithTypeTask(MoreActivity activity, String iconDraw, String taskNames, String texts, String states,
			String imageUrls, String webUrls, String infoIds, String showTypes) {
		this.activity = activity;
		this.iconDraw = iconDraw;
		this.taskNames = taskNames;
		this.texts = texts;
		this.states = states;
		this.imageUrls = imageUrls;
		this.webUrls = webUrls;
		this.infoIds = infoIds;
		this.showTypes = showTypes;
	}

	@Override
	public final void run() {
		// The argument order differs from the constructor's: states comes first and showTypes
		// fifth, matching onItemClick's parameter order.
		activity.onItemClick(states, iconDraw, taskNames, texts, showTypes, imageUrls, webUrls, infoIds);
	}
}
