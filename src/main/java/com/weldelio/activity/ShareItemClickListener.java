/*
 * Routes a tap in the share list to the matching share method.
 */
package com.weldelio.activity;

import android.view.View;
import android.widget.AdapterView;

import com.weldelio.luzhoubaijiu88.R;

import java.util.Map;

// 分享列表项：新浪微博、腾讯微博、微信好友、微信朋友圈
final class ShareItemClickListener implements AdapterView.OnItemClickListener {
	final ShareDialog activity;

	ShareItemClickListener(ShareDialog activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Each item is a Map whose "key" value is the label; String.valueOf turns a missing key
		// into "null", which matches no label.
		String label = String.valueOf(((Map) parent.getItemAtPosition(position)).get("key"));
		// Labels are compared with string resources, so list labels must come from the same
		// resources.
		if (label.equals(activity.getString(R.string.xml_share_sina))) {
			activity.shareToSina();
		} else if (label.equals(activity.getString(R.string.xml_share_tencent))) {
			activity.shareToTencent();
		} else if (label.equals(activity.getString(R.string.xml_share_weixin))) {
			// Both WeChat items call the same method and differ only in wxScene: 1 here, 2 for the
			// friend item.
			activity.wxScene = 1;
			activity.shareToWeixin();
		} else if (label.equals(activity.getString(R.string.xml_share_weixinfriend))) {
			activity.wxScene = 2;
			activity.shareToWeixin();
		}
	}
}
