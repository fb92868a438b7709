package com.weldelio.activity;

/**
 * 把网页传来的“更多”菜单项数据交给界面线程处理（无显示类型）
 */
final class MoresTask implements Runnable {
	final MoreActivity activity;

	private final String taskNames;
	private final String iconDraw;
	private final String texts;
	private final String states;
	private final String imageUrls;
	private final String webUrls;
	private final String infoIds;

	MoresTask(MoreActivity activity, String taskNames, String iconDraw, String texts, String states,
			String imageUrls, String webUrls, String infoIds) {
		this.activity = activity;
		this.taskNames = taskNames;
		this.iconDraw = iconDraw;
		this.texts = texts;
		this.states = states;
		this.imageUrls = imageUrls;
		this.webUrls = webUrls;
		this.infoIds = infoIds;
	}

	@Override
	public final void run() {
		activity.onItemClick(states, iconDraw, taskNames, texts, null, imageUrls, webUrls, infoIds);
	}
}
