/*
 * Shows an update prompt whose title and HTML content come from intent extras, falling back to app
 * strings. Confirming posts an ongoing progress notification, asks the bound DHotelService to
 * download the APK with UpdateHandler as its handler, and sends the user to the home screen.
 * onCreate binds the service through UpdateServiceConnection. The service field is checked for
 * null before use, and without it the OK button shows an update_no toast. The notification id 9999
 * is shared by posting and cancelling.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelio.DHotelApplication;
import com.weldelio.DHotelService;
import com.weldelio.luzhoubaijiu88.R;

/**
 * 版本升级Activity
 */
public class UpdateActivity extends Activity implements View.OnClickListener {
	DHotelService service;

	/**
	 * 通知包
	 */
	Notification notification;

	/**
	 * 消息管理
	 */
	NotificationManager notificationManager;

	/**
	 * 消息ID
	 */
	private final int notifyId = 9999;

	/**
	 * APK downloadUrl
	 */
	private String apkUrl = "";

	/**
	 * package Name
	 */
	private String packageName = "";

	/**
	 * title
	 */
	private String title = DHotelApplication.getInstance().getString(R.string.app_name) + DHotelApplication.getInstance().getString(R.string.update_title);

	/**
	 * content
	 */
	private String content = DHotelApplication.getInstance().getString(R.string.update_content);

	/**
	 * Handler
	 */
	private Handler handler = new UpdateHandler(this);

	/**
	 * Download service connection
	 */
	private ServiceConnection serviceConnection = new UpdateServiceConnection(this);

	/**
	 * @param currentPos
	 * @param summaryPos
	 * @return
	 */
	public static int percent(int currentPos, int summaryPos) {
		// Integer arithmetic truncates: 512 of 2048 gives 51200/2048 = 25, and 1023 of 2048 gives
		// 49. A total of 0 or below gives 0, so there is no division by zero.
		return summaryPos > 0 ? Math.round(currentPos * 100 / summaryPos) : 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 不升级
		case R.id.update_alert_dialog_btn_cancel:
			// Cancel removes any notification with this id and closes the prompt.
			notificationManager.cancel(notifyId);
			finish();
			break;
		// 升级
		case R.id.update_alert_dialog_btn_ok:
			// The notification is posted before the download starts. A null result from
			// startDownload shows a failure toast, but the user is still sent home.
			notificationManager.notify(notifyId, notification);
			if (service != null) {
				if (service.startDownload(apkUrl, packageName, "dhotel", "", handler) == null) {
					Toast.makeText(UpdateActivity.this, R.string.update_fail_toast, Toast.LENGTH_SHORT).show();
				}

				// 回到HOME画面
				Intent intent = new Intent(Intent.ACTION_MAIN);
				// A HOME intent with NEW_TASK moves the user to the launcher; this activity is not
				// finished by this path.
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				Toast.makeText(this, R.string.update_no, Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.update_alert_dialog);

		if (service == null) {
			Intent intent = new Intent(this, DHotelService.class);
			// The service is bound through the application context, and onDestroy unbinds through
			// the same context.
			getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		}

		// get apk's url
		if (getIntent().getStringExtra("apkurl") != null) {
			apkUrl = getIntent().getStringExtra("apkurl");
		}

		// get title
		if (getIntent().getStringExtra("title") != null) {
			title = getIntent().getStringExtra("title");
		}

		// get content
		if (getIntent().getStringExtra("content") != null) {
			content = getIntent().getStringExtra("content");
		}

		// get packageName
		packageName = getIntent().getStringExtra("packagename");

		// Without a "packagename" extra the app's own package is used; it names the package whose
		// layout the notification's RemoteViews inflates.
		if (packageName == null) {
			packageName = DHotelApplication.getInstance().getPackageName();
		}

		findViewById(R.id.update_alert_dialog_btn_ok).setOnClickListener(this);
		findViewById(R.id.update_alert_dialog_btn_cancel).setOnClickListener(this);

		((TextView) findViewById(R.id.update_alert_title)).setText(title);
		// content 按html显示
		((TextView) findViewById(R.id.update_alert_content)).setText(Html.fromHtml(content));

		notification = new Notification(R.drawable.icon, this.getString(R.string.update_ing), System.currentTimeMillis());
		notification.icon = R.drawable.icon;

		notification.contentView = new RemoteViews(packageName, R.layout.update_notification);
		notification.contentView.setImageViewResource(R.id.update_notifi_icon, R.drawable.icon);
		notification.contentView.setTextViewText(R.id.update_notifi_title, DHotelApplication.getInstance().getString(R.string.app_name) + DHotelApplication.getInstance().getString(R.string.update));
		// The custom notification view starts its progress bar at 0 of a maximum of 100.
		notification.contentView.setProgressBar(R.id.progressBar1, 100, 0, false);

		notification.contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, RemoteViews.class), PendingIntent.FLAG_IMMUTABLE);
		// FLAG_ONGOING_EVENT keeps the notification from being cleared by the user while the
		// download runs.
		notification.flags = Notification.FLAG_ONGOING_EVENT;

		// notificationManager is set last in onCreate, and onClick uses it in both button cases.
		notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	protected void onDestroy() {
		// Unbinding happens only when a service reference was obtained.
		if (service != null) {
			getApplicationContext().unbindService(serviceConnection);
		}
		super.onDestroy();
	}
}
