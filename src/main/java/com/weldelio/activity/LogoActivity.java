/*
 * Runs the full-screen splash screen and the startup "init" call. onCreate records the screen
 * size, reads the saved showpic entry and the city settings, and calls checkNetwork. When online,
 * that starts run() on a new thread, which sends message 0 to updateHandler, waits, and then
 * issues the ApiClient "init" request handled by LogoCallback. parseInit copies the response into
 * the public static fields and showPicList and answers with message 2, or 3 for a forced update.
 * showUpdateDialog and startDownload handle the update flow. Horizontal flings page through the
 * ViewFlipper, and the skip button or a fling past the last page opens MainActivity.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.weldelio.DHotelApplication;
import com.weldelio.image.SmartImageView;
import com.weldelio.image.ImageUrl;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.model.AppState;
import com.weldelio.model.ShowPic;
import com.weldelio.net.ApiClient;
import com.weldelio.net.HttpDownloadThread;
import com.weldelio.net.DHotelRequestParams;
import com.weldelio.util.BitmapCache;
import com.weldelio.util.PrefsUtil;
import com.weldelio.util.Utils;
import com.weldelio.view.PageControlView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogoActivity extends Activity implements GestureDetector.OnGestureListener,
		View.OnClickListener, Runnable {

	ViewFlipper logoFlipper;

	PageControlView pageControl;

	private GestureDetector gestureDetector;

	/**
	 * Holds the ShowPic entries. It is created in onCreate before checkNetwork, so the init
	 * response always finds a list to fill.
	 */
	List showPicList = null;

	private List loadedViews = new ArrayList(); // 暂未使用

	RelativeLayout logoLayout;

	Button skipButton;

	// 版本更换提醒
	String updateUrl;
	String updateTitle;
	String updateMemo;

	/**
	 * These statics start empty and are overwritten by parseInit from the init response. A key
	 * missing from the response leaves a default value from parseInit, not the previous value.
	 */
	public static String sinaCallbackUrl;
	public static String apkUrl;
	public static String emptyStringA = "";
	public static String emptyStringB = "";
	public static String emptyStringC = "";
	public static String servicePhone = "";
	public static String tenantId = "";
	public static boolean initFlag = false;
	public static String extraTextG = "";
	public static String extraTextH = "";
	public static String extraTextI = "";
	public static String cityName = "";
	public static String cityId = "";
	public static String provinceId = "";
	public static String shopId = "";
	public static String shopName = "";
	public static String extraTextO = "";
	public static String address = "";
	public static String longitude = "";
	public static String latitude = "";

	/**
	 * The defaults of 1 match the fallbacks parseInit passes to optInt, so an absent key gives the
	 * same value as an unparsed response.
	 */
	public static int chargeType = 1;
	public static int runMode = 1;
	public static int loginFlag = 1;
	public static int retryLimit = 3;
	public static Boolean forceUpdate = false;

	NotificationManager notificationManager;
	Notification updateNotification;
	/**
	 * A fixed notification id makes every notify call replace the same download notification
	 * rather than adding new ones.
	 */
	final int notificationId = 9999;

	AlertDialog networkDialog = null;

	/**
	 * Keeps the raw showpic array text exactly as parseInit received it.
	 */
	String showPicJson = "";

	private BitmapCache bitmapCache;
	public static Boolean updateFlag = false;
	public static int layoutType = 1;

	// 数组对象，用来放图片
	private List bitmapList = new ArrayList();
	private List sharedViews = new ArrayList();

	/**
	 * When set, onRestart clears it once and runs the network check again.
	 */
	public static boolean needsReload = false;

	/**
	 * Online, this activity is started as a Runnable on a fresh thread, and each call starts
	 * another thread. Offline, a confirm dialog offers wireless settings or exit, and its key
	 * listener handles presses while it is open.
	 */
	private void checkNetwork() {

		if (Utils.isNetworkAvailable(LogoActivity.this)) {

			new Thread(this).start();
		} else {

			String wirelessSettings = getResources().getString(
					R.string.net_set);
			String friendRemindTitle = getResources().getString(
					R.string.friend_remind);
			String friendRemindMessage = getResources().getString(
					R.string.friend_remind_msg);
			String cancel = getResources().getString(R.string.cancel);

			LogoWirelessSettingsListener listener = new LogoWirelessSettingsListener(LogoActivity.this);
			LogoExitListener listenerExit = new LogoExitListener(LogoActivity.this);
			networkDialog = Utils.showConfirmDialog(LogoActivity.this, friendRemindTitle,
					friendRemindMessage, wirelessSettings, cancel, listener,
					listenerExit);
			networkDialog.setOnKeyListener(new LogoKeyListener(LogoActivity.this));		 
		}
	}

	/** 显示版本更新对话框，强制更新时隐藏取消按钮 */
	static void showUpdateDialog(LogoActivity activity, Boolean force, String title, String url, String memo) {
		// show() comes before setContentView because AlertDialog installs its own layout when it
		// is first shown, which would replace a layout set earlier.
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		// The dialog cannot be cancelled with back, so with force set the OK button is the only
		// way out.
		dialog.setCancelable(false);
		dialog.show();
		dialog.setContentView(R.layout.update_alert_dialog);
		((TextView) dialog.findViewById(R.id.update_alert_title)).setText(title);
		((TextView) dialog.findViewById(R.id.update_alert_content)).setText(memo);
		Button okButton = (Button) dialog.findViewById(R.id.update_alert_dialog_btn_ok);
		Button cancelButton = (Button) dialog.findViewById(R.id.update_alert_dialog_btn_cancel);
		if (force) {
			cancelButton.setVisibility(View.GONE);
			okButton.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		okButton.setOnClickListener(new LogoUpdateNowListener(activity, dialog, url));
		cancelButton.setOnClickListener(new LogoUpdateLaterListener(activity, dialog));
	}

	/** 显示下载进度通知并开始下载新版本 */
	static void startDownload(LogoActivity activity, String url) {
		// Builds an ongoing notification with a custom view whose progress bar starts at 0 of 100.
		// It is posted before any storage check, so it appears even when no download follows.
		activity.updateNotification = new Notification(R.drawable.icon,
				activity.getResources().getString(R.string.update_ing),
				System.currentTimeMillis());
		activity.updateNotification.icon = R.drawable.icon;
		activity.updateNotification.contentView = new RemoteViews(activity.getPackageName(),
				R.layout.update_notification);
		activity.updateNotification.contentView.setImageViewResource(R.id.update_notifi_icon,
				R.drawable.icon);
		activity.updateNotification.contentView.setTextViewText(R.id.update_notifi_title,
				new StringBuilder(String.valueOf(DHotelApplication.getInstance()
						.getString(R.string.app_name)))
						.append(activity.getResources().getString(R.string.update)).toString());
		activity.updateNotification.contentView.setProgressBar(R.id.progressBar1, 100, 0, false);
		activity.updateNotification.contentIntent = PendingIntent.getActivity(activity, 0,
				new Intent(activity, RemoteViews.class), PendingIntent.FLAG_IMMUTABLE);
		activity.updateNotification.flags = Notification.FLAG_ONGOING_EVENT;
		activity.notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		activity.notificationManager.notify(activity.notificationId, activity.updateNotification);
		String externalStorageState = Environment.getExternalStorageState();
		String downloadPath = "";
		// The target folder is the public Downloads directory if it exists, otherwise <external
		// storage>/Download/, created with mkdirs. If that throws, downloadPath stays empty. With
		// storage not mounted, nothing is downloaded and the activity stays open.
		if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
			if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).exists()) {
				Utils.log();
				downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
			} else {
				try {
					String path = Environment.getExternalStorageDirectory().getPath();
					Utils.log();
					File file = new File(new StringBuilder(String.valueOf(path)).append("/")
							.append(Environment.DIRECTORY_DOWNLOADS).append("/").toString());
					file.mkdirs();
					downloadPath = file.getPath();
					Utils.log();
				} catch (Exception e) {
					Utils.log();
				}
			}
			// The downloader reports back through updateHandler and is set to install when done.
			// The splash screen finishes right after the thread starts.
			HttpDownloadThread downloader = new HttpDownloadThread(activity, url, downloadPath,
					activity.getPackageName(), "dhotel", "", activity.updateHandler);
			downloader.enableInstall();
			Utils.collectDeviceInfo();
			downloader.setApn(Utils.networkType);
			HttpDownloadThread.setAppContext(activity);
			downloader.start();
			activity.finish();
		} else {
			Utils.log();
		}
	}

	/** 解析init接口返回的数据 */
	static void parseInit(LogoActivity activity, JSONObject object) {
		// Each call ends by sending exactly one message: 3 for a forced update, otherwise 2. This
		// includes a missing "init" object and any exception while parsing.
		Message message = new Message();
		try {
			if (object.has("init")) {
				JSONObject init = object.optJSONObject("init");
				String server = init.optString("server", "");
				// The server address changes ApiClient.baseUrl and is saved only when it is
				// non-empty and differs from the stored "server" value. preferences must already
				// be set, which onCreate does before checkNetwork.
				if (server != null && !server.equals("")
						&& !activity.preferences.getString("server", "").equals(server)) {
					ApiClient.baseUrl = server;
					SharedPreferences.Editor editor = activity.preferences.edit();
					editor.putString("server", server);
					editor.commit();
				}
				loginFlag = init.optInt("login_flag", 1);
				longitude = init.optString("longitude", "");
				latitude = init.optString("latitude", "");
				chargeType = init.optInt("chargetype", 1);
				runMode = init.optInt("menushowtype", 1);
				apkUrl = init.optString("apkurl", "");
				// Only the first servicephone entry is used, and an empty array leaves the
				// previous servicePhone.
				if (init.has("servicephone") && init.optJSONArray("servicephone").length() > 0) {
					servicePhone = init.optJSONArray("servicephone").getJSONObject(0).optString("phone", "");
				}
				if (init.has("share")) {
					// All five share keys are removed first, so a platform missing from the new
					// array keeps no old credentials. sharetype 1, 2 and 3 map to the three
					// platforms, and any other value is ignored.
					PrefsUtil.remove("sina_sapp_key");
					PrefsUtil.remove("sina_sapp_secret");
					PrefsUtil.remove("tencent_sapp_key");
					PrefsUtil.remove("tencent_sapp_secret");
					PrefsUtil.remove("wxapp_id");
					JSONArray shareArray = init.getJSONArray("share");
					for (int index = 0; index < shareArray.length(); index++) {
						JSONObject share = shareArray.getJSONObject(index);
						switch (share.optInt("sharetype", 0)) {
						case 1:
							PrefsUtil.putValue("sina_sapp_key",
									share.optString("appkey", "").trim());
							PrefsUtil.putValue("sina_sapp_secret",
									share.optString("appsecret", "").trim());
							sinaCallbackUrl = share.optString("appcallbackurl", "").trim();
							break;
						case 2:
							PrefsUtil.putValue("tencent_sapp_key",
									share.optString("appkey", "").trim());
							PrefsUtil.putValue("tencent_sapp_secret",
									share.optString("appsecret", "").trim());
							break;
						case 3:
							PrefsUtil.putValue("wxapp_id", share.optString("appid", "").trim());
							break;
						default:
							break;
						}
					}
				}
				address = init.optString("address", "");
				layoutType = init.optInt("layout", 2);
				// getString throws when "tenantid" is absent. Control then jumps to the outer
				// catch, so showpic and update data are not parsed and message 2 is sent.
				tenantId = init.getString("tenantid").trim();
				if (init.has("showpic")) {
					if (activity.showPicList != null && activity.showPicList.size() >= 0) {
						// The list is cleared before refilling, so repeated init calls do not
						// duplicate pictures. An item that fails to parse stops the loop, but the
						// entries added before it are kept.
						activity.showPicList.clear();
					}
					try {
						JSONArray showPicArray = init.getJSONArray("showpic");
						activity.showPicJson = showPicArray.toString();
						for (int index = 0; index < showPicArray.length(); index++) {
							ShowPic showPic = new ShowPic(showPicArray.getJSONObject(index));
							activity.showPicList.add(showPic);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The assignment stores updateflag into the static field and tests it in one step.
				// A non-forced update saves title, memo and URL but still falls through to message
				// 2. Only a forced update returns early with 3.
				if (updateFlag = init.optBoolean("updateflag", false)) {
					forceUpdate = init.optBoolean("forceupdate", false);
					activity.updateTitle = init.optString("title", "");
					activity.updateMemo = init.optString("memo", "");
					activity.updateUrl = init.optString("updateurl", "");
					if (forceUpdate) {
						message.what = 3;
						activity.updateHandler.sendMessage(message);
						return;
					}
				}
			}
			message.what = 2;
			activity.updateHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 2;
			activity.updateHandler.sendMessage(message);
		}
	}

	/** 创建启动页中的一页图片视图 */
	static View createShowPicView(LogoActivity activity, int position) {
		// position indexes showPicList, so it must lie between 0 and size-1. Title and content are
		// rendered as HTML, and the image shows the loading drawable until it arrives.
		ShowPic showPic = (ShowPic) activity.showPicList.get(position);
		View view = LayoutInflater.from(activity).inflate(R.layout.business_logo, null);
		TextView titleView = (TextView) view.findViewById(R.id.pop_title);
		TextView contentView = (TextView) view.findViewById(R.id.pop_content);
		SmartImageView logoView = (SmartImageView) view.findViewById(R.id.bs_logo);
		titleView.setText(Html.fromHtml(showPic.getTitle()));
		contentView.setText(Html.fromHtml(showPic.getContent()));
		logoView.display(new ImageUrl(showPic.getImageUrl()), R.drawable.loading);
		logoView.setScaleType(ImageView.ScaleType.FIT_XY);
		return view;
	}

	/**
	 * The handler is created during field initialisation with this activity. BitmapCache, run,
	 * parseInit and the downloader all post to it.
	 */
	Handler updateHandler = new LogoHandler(this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.logo);

		Utils.collectDeviceInfo();
		AppState.load();

		// 获得当前屏幕的长和宽
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// 得到屏幕的像素
		int w_screen = dm.widthPixels;
		int h_screen = dm.heightPixels;
		// Stored as "width*height", for example "1080*1920".
		Utils.screenSize = w_screen + "*" + h_screen;

		preferences = getSharedPreferences("DHotelService",
				MODE_PRIVATE);
		String showpic_temp = preferences.getString(
				"showpic", "");
		skipButton = (Button) findViewById(R.id.button1);
		skipButton.setOnClickListener(this);
		pageControl = (PageControlView) findViewById(R.id.pageControl);
		pageControl.setDotDrawables(R.drawable.pager_dot_normal,R.drawable.pager_dot_selected);
		// 如果showpic_temp不为空，则证明showPic信息已经保存
		// 可用于判断是否为首次访问
		if (!"".equals(showpic_temp)) {
			showPicMissing = false;
		}

		bitmapCache = new BitmapCache(updateHandler);

		logoLayout = (RelativeLayout) findViewById(R.id.logo_layout);
		logoFlipper = (ViewFlipper) findViewById(R.id.logo_viewflipper);
		
		// The flipper and skip button start hidden, and nothing in onCreate makes them visible.
		logoFlipper.setVisibility(View.GONE);
		skipButton.setVisibility(View.GONE);
		 
		gestureDetector = new GestureDetector(this);

		showPicList = new ArrayList();

		
		checkNetwork();
        
		Context context = getApplicationContext();
		
		// Each of these reads uses the "citysettings" file. Ids default to "0" and names to ""
		// when nothing has been saved.
		shopId = context.getSharedPreferences("citysettings", Activity.MODE_PRIVATE).getString("shopid", "0");		
		cityId = context.getSharedPreferences("citysettings", Activity.MODE_PRIVATE).getString("cityid", "0"); 
		provinceId = context.getSharedPreferences("citysettings", Activity.MODE_PRIVATE).getString("provinceid", "0"); 
		shopName = context.getSharedPreferences("citysettings", Activity.MODE_PRIVATE).getString("shopname", "");
		cityName = context.getSharedPreferences("citysettings", Activity.MODE_PRIVATE).getString("cityname", ""); 
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return gestureDetector.onTouchEvent(event);
	}
 
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		boolean isDispatched = false;
		logoFlipper.getChildCount();

		// With no pages in the flipper a fling is ignored and returns false.
		if (logoFlipper == null || logoFlipper.getChildCount() == 0)
			return false;
		final int position = logoFlipper.getDisplayedChild();

		// A horizontal travel of more than 20 pixels counts as a swipe. Left means next and right
		// means previous, and smaller movements return false.
		if (e1.getX() - e2.getX() > 20) { // e1表示第一次触摸事件，e2当前触摸事件
			isDispatched = true;

			 logoFlipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.slide_left_in));
			 logoFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.slide_left_out));
			 
			 // Swiping left on the last picture leaves the splash screen. For example, with 3
			 // pictures and position 2, 2 >= 3-1, so close() runs.
			 if (position>=showPicList.size()-1) 
			 close();
			 else 
			{  
				// 设置动画效果
				logoFlipper.showNext();
				
				 pageControl.setCurrentPage(position+1);
			}

		} else if (e1.getX() - e2.getX() < -20) { // e1表示第一次触摸事件，e2当前触摸事件
 
			logoFlipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.slide_right_in));
			logoFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.slide_right_out));

			// On the first page a right swipe still sets the animations and reports the event as
			// handled, but it does not move.
			if (position > 0) {
				
				// 设置动画效果
				logoFlipper.showPrevious();
				
				 pageControl.setCurrentPage(position-1);
			} 
			isDispatched = true;
		}

		return isDispatched;
	}

	/**
	 * finish() after starting MainActivity removes the splash screen, so back from the main screen
	 * does not return here.
	 */
	final void close() {

		Intent intent;

		intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();

	}

	@Override
	public boolean onDown(MotionEvent e) {

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 释放内存

		if (!bitmapList.isEmpty()) {
			// Only bitmaps that are non-null and not yet recycled are recycled, so a repeated
			// entry is skipped the second time. The cache then releases its own bitmaps.
			Bitmap bitmap = null;
			for (Object bitmap0 : bitmapList) {
				bitmap = (Bitmap) bitmap0;
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}

		if (bitmapCache != null)
			bitmapCache.recycleAll();

	}

	/**
	 * Stays true unless onCreate finds a saved showpic entry, so it marks a first visit.
	 */
	private boolean showPicMissing = true;

	@Override
	public void run() {
		try {
			// The loop polls every 500 ms. For example, at about 1000 ms it sends message 0,
			// sleeps 2000 ms, sends "init" and clears isInit, and at about 3500 ms it leaves
			// through the >= 2000 branch. The request goes out only if a poll lands between 1000
			// and 2000 ms.
			startTime = System.currentTimeMillis();

			long touchTime = 0L;
			boolean isInit = true;
			while (true) {
				touchTime = System.currentTimeMillis() - startTime;
				if (touchTime >= 1000 && touchTime <= 2000) {
					if (isInit) {
						Message messageSync = new Message();
						messageSync.what = 0;

						updateHandler.sendMessage(messageSync);
						Thread.sleep(2000);

						try {

							DHotelRequestParams requestParams = new DHotelRequestParams();

							LogoCallback callback = new LogoCallback(this);

							// 接口查询
							ApiClient.request(this, "init",
									requestParams, callback);

							// isInit is cleared even when the request throws, so at most one init
							// request is made per thread.
							isInit = false;

						} catch (Exception e) {

							e.printStackTrace();
							isInit = false;
						}
					}
				} else if (touchTime >= 2000) {
					break;
				}
				Thread.sleep(500);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			close();
			break;

		}

	}

	/**
	 * 计时相关数据
	 */
	long startTime = 0;
	long pauseTime = 0;
	long lastCheckTime = 0;

	@Override
	protected void onRestart() {

		super.onRestart();

		// The flag is reset before checking, so one restart consumes one reload. An online check
		// starts a new worker thread.
		if (needsReload) {
			needsReload = !needsReload;

			checkNetwork();
		}

	}

	@Override
	protected void onResume() {

		DHotelApplication application = (DHotelApplication) getApplication();

		// The application-wide flag is cleared before finish(), so it closes the splash screen at
		// most once per setting. super.onResume still runs afterwards.
		boolean isLive = application.finishLogoOnResume;

		// 判断activity是否被回收
		if (isLive) {

			application.finishLogoOnResume = false;

			finish();
		}

		super.onResume();
	}

	/**
	 * Points to the "DHotelService" file once onCreate has run. parseInit reads and writes its
	 * "server" key.
	 */
	SharedPreferences preferences = null;
	boolean showLogo = false;
	int loadedPicCount = 0;
}
