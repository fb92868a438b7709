/*
 * Drives LogoActivity's start-up on the UI thread. It sets the logo background, runs the guide
 * step and offers an optional update, and shows the update dialog on request. It caches the
 * showpic JSON once every guide picture has loaded, and tracks the APK download in a status-bar
 * notification, finishing the activity when the download ends. State is shared through
 * LogoActivity's fields and static flags.
 */
package com.weldelio.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.weldelio.DHotelApplication;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.Utils;

final class LogoHandler extends Handler {
	final LogoActivity activity;

	LogoHandler(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.logoLayout.setBackgroundResource(R.drawable.logo);
			break;
		case 2:
			showGuide();
			// A forced update is not offered here; the dialog appears after the guide only when
			// updateFlag is set and forceUpdate is clear.
			if (LogoActivity.updateFlag && !LogoActivity.forceUpdate) {
				// 非强制更新且可忽略,在这里消息提醒
				LogoActivity.showUpdateDialog(activity, LogoActivity.forceUpdate,
						activity.updateTitle,
						activity.updateUrl,
						activity.updateMemo);
			}
			break;
		case 3:
			// Clears queued duplicates so the update dialog appears once.
			this.removeMessages(3);
			LogoActivity.showUpdateDialog(activity, LogoActivity.forceUpdate,
					activity.updateTitle,
					activity.updateUrl,
					activity.updateMemo);
			break;
		case 66:
			// 记录图片加载成功的张数
			activity.loadedPicCount++;
			// The cache is written only when the counter reaches the list size. For example, with
			// 3 pictures the third 66 message saves showpic and resets the counter to 0.
			if (activity.loadedPicCount == activity.showPicList.size()) {
				// 开始保存接口缓存
				SharedPreferences.Editor editor = activity.preferences.edit();
				editor.putString("showpic", activity.showPicJson);
				editor.commit();
				activity.loadedPicCount = 0;
			}
			break;
		// 下载完成后,退出更新下载
		case 10001:
		// Both codes end the download: the progress notification is removed and the activity
		// closes.
		case 10006:
			activity.notificationManager.cancel(activity.notificationId);
			activity.finish();
			break;
		case 10002:
			Bundle bundle = msg.getData();
			int completedSize = bundle.getInt("completed");
			int totalSize = bundle.getInt("total");
			// 计算百分比
			int percent = Utils.getPercent(completedSize, totalSize);
			// 更新状态栏上的下载进度信息
			activity.updateNotification.contentView.setProgressBar(R.id.progressBar1, 100,
					percent, false);
			activity.updateNotification.contentView.setTextViewText(R.id.textView1, percent + "%");
			activity.notificationManager.notify(activity.notificationId,
					activity.updateNotification);
			if (percent >= 100) {
				activity.notificationManager.cancel(activity.notificationId);
				activity.finish();
			}
			break;

		default:
			break;

		}
	}

	private void showGuide() {
		activity.preferences = activity.getSharedPreferences("DHotelService",
				Context.MODE_PRIVATE);
		activity.showLogo = activity.preferences.getBoolean("showLogo", true);

		// 引导图片只在第一次运行时显示，以后运行直接进入主界面（有更新时先提醒）
		if (!activity.showLogo) {
			// A stored false empties the picture list, so no guide pages are added below.
			activity.showPicList.clear();
		}
		activity.showLogo = true;

		// 判断程序与第几次运行，如果是第一次运行则跳转到引导界面，否则跳转到主界面
		if (activity.showLogo) {
			activity.showLogo = false;
			SharedPreferences.Editor editor = activity.preferences.edit();
			editor.putBoolean("showLogo", activity.showLogo);
			editor.commit();
			// 动态添加每一个页面到flipper
			if (activity.showPicList != null && activity.showPicList.size() > 0) {
				Toast.makeText(DHotelApplication.getInstance(), "左右滑动可切换图片", Toast.LENGTH_SHORT).show();
				activity.pageControl.setPageCount(activity.showPicList.size());
				activity.pageControl.setCurrentPage(0);
				// 初始化动态图片轮播
				for (int i = 0; i < activity.showPicList.size(); i++) {
					Utils.log();
					activity.logoFlipper.addView(LogoActivity.createShowPicView(activity, i));
				}
				activity.logoFlipper.setVisibility(View.VISIBLE);
				activity.skipButton.setVisibility(View.VISIBLE);
				// Returns without close() so the guide pages stay on screen.
				return;
			} else {
				activity.logoFlipper.setVisibility(View.GONE);
				activity.skipButton.setVisibility(View.GONE);
				// 判断是否有更新,有更新的话不跳入主页
				if (LogoActivity.updateFlag) {
					// With an update pending, close() is skipped and the update dialog decides
					// what happens next.
					return;
				}
			}
		}
		activity.close();

	}
}
