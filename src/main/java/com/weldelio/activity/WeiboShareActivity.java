/*
 * Lets the user edit and post a share message with an image to one of two Weibo services. onCreate
 * builds the default text from the item chosen on DHotelApplication (shareType 1, 2 or 3) plus
 * LogoActivity.apkUrl, and keeps a live count of remaining characters. Tapping go starts a
 * WeiboUploadThread and a progress dialog. The static sendWeibo does blocking image downloads and
 * picks the service from dataUri, which onResume reads from the intent data along with any Tencent
 * OAuth token. Outcomes reach the UI as numbered Messages to messageHandler, or, for the
 * asynchronous Weibo SDK requests, through this activity's RequestListener callbacks.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelio.DHotelApplication;
import com.weldelio.image.ImageUrl;
import com.weldelio.image.SmartImageView;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.PrefsUtil;
import com.weldelio.util.TencentWeiboShare;
import com.weldelio.util.Utils;
import com.tencent.weibo.beans.OAuth;
import com.tencent.weibo.utils.OAuthClient;
import com.weibo.net.AsyncWeiboRunner;
import com.weibo.net.AsyncWeiboRunner.RequestListener;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

import java.io.IOException;

public class WeiboShareActivity extends Activity implements
		OnClickListener, RequestListener {
	EditText contentEdit;
	ProgressDialog progressDialog;
	private TextView titleView;
	private Button homeButton;
	private String pendingText = "";
	TextView countView;
	private SmartImageView imageView;
	private Button goButton;
	private Button rightButton;
	private int screenWidth;
	private int screenHeight;
	private int shareType;
	// 腾讯
	private String tencentToken = "";

	private Intent intent = null;
	Uri dataUri = null;

	OAuth oauth;
	String imagePath = "";

	private String defaultContent = "";
	Handler messageHandler = new WeiboShareHandler(this);

	// 根据回调地址分享到新浪微博或腾讯微博
	static void sendWeibo(final WeiboShareActivity activity) {
		int sina = 1;
		// A null dataUri makes sendWeibo return without posting any message. A URI starting with
		// the tencent callback prefix selects target 2, and anything else selects target 1.
		if (activity.dataUri != null) {
			int target = activity.dataUri.toString().startsWith(
					"ebusinessschema://tencent") ? 2 : sina;
			Message message = new Message();
			// The Message starts at 2, so an exception before a success assignment still posts
			// code 2 from the finally block.
			message.what = 2;
			switch (target) {
			case 1:
				// 新浪微博
				try {
					String status = activity.contentEdit.getText().toString()
							.trim();
					String path = activity.imagePath;
					String dir = Utils.getImageDir(activity
							.getApplicationContext());
					String localImage;
					// A path starting with http is downloaded into the image directory under its
					// last segment, so a path ending in /b.jpg is saved as dir + "b.jpg". Any
					// other path, including the empty default, saves the default bitmap as
					// icon.png instead.
					if (path.indexOf("http") == 0) {
						String fileName = path
								.substring(path.lastIndexOf("/") + 1);
						localImage = Utils.downloadImage(path, dir + fileName);
					} else {
						localImage = Utils.saveBitmapToFile(
								Utils.getDefaultBitmap(activity
										.getApplicationContext()), dir
										+ "icon.png");
					}
					Weibo weibo = Weibo.getInstance();
					// Posting needs a stored Weibo access token. Without one, only a toast is
					// shown, through runOnUiThread so it is made on the UI thread whichever thread
					// called sendWeibo.
					if (!TextUtils.isEmpty(weibo.getAccessToken().getToken())) {
						// When a local image file exists, a multipart upload to
						// statuses/upload.json is used. When none exists, update() posts the text
						// alone.
						if (!TextUtils.isEmpty(localImage)) {
							String appKey = Weibo.getAppKey();
							WeiboParameters params = new WeiboParameters();
							params.add("source", appKey);
							params.add("pic", localImage);
							params.add("status", status);
							if (!TextUtils.isEmpty("")) {
								params.add("lon", "");
							}
							if (!TextUtils.isEmpty("")) {
								params.add("lat", "");
							}
							String url = Weibo.SERVER + "statuses/upload.json";
							// The request runs asynchronously and reports back to this activity's
							// onComplete, onError or onIOException.
							new AsyncWeiboRunner(weibo).request(activity, url,
									params, "POST", activity);
						} else {
							activity.update(weibo, Weibo.getAppKey(), status,
									"", "");
						}
					} else {
						activity.runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(activity, R.string.weibo_in, Toast.LENGTH_LONG).show();
							}
						});
					}
					// Code 1 here only means the request was started or the toast was shown; the
					// post's own result arrives later through the listener callbacks.
					message.what = 1;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					activity.messageHandler.sendMessage(message);
				}
				break;
			default:
				// 腾讯微博
				if (activity.oauth.isSessionValid()) {
					try {
						String status = activity.contentEdit.getText()
								.toString().trim();
						String path = activity.imagePath;
						String dir = Utils.getImageDir(activity
								.getApplicationContext());
						String fileName = path
								.substring(path.lastIndexOf("/") + 1);
						String localImage;
						if (path.indexOf("http") == 0) {
							localImage = Utils.downloadImage(path, dir
									+ fileName);
						} else {
							localImage = Utils.saveBitmapToFile(
									Utils.getDefaultBitmap(activity
											.getApplicationContext()), dir
											+ "icon.png");
						}
						Utils.log();
						// sharePicture is called synchronously, so code 1 follows a finished call
						// that threw nothing, and code 2 follows any exception.
						TencentWeiboShare.sharePicture(status, localImage);
						message.what = 1;
					} catch (Exception e) {
						e.printStackTrace();
						message.what = 2;
					} finally {
						activity.messageHandler.sendMessage(message);
					}
					break;
				}
				// This point is reached only when isSessionValid() is false, because the break
				// after the try block exits the switch; code 5 is posted then.
				message.what = 5;
				activity.messageHandler.sendMessage(message);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_submit);
		Context context = getApplicationContext();
		// 获取屏幕分辨率
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(dm);
		float scale = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Screens 320 pixels wide or less are multiplied by density and rounded up, so 320 at
		// density 1.5 becomes 480.
		if (screenWidth <= 320) {
			screenWidth = (int) Math.ceil(screenWidth * scale);
			screenHeight = (int) Math.ceil(screenHeight * scale);
		}
		DHotelApplication application = ((DHotelApplication) getApplication());
		StringBuilder sb = new StringBuilder();
		shareType = application.shareType;
		// shareType chooses which selected item on the application supplies the picture and name.
		// Any other value leaves imagePath empty and the text holding only the link.
		if (shareType == 1) {
			imagePath = application.selectedProduct.picUrl;
			sb.append(String.format(getString(R.string.weibo_tj),
					application.selectedProduct.productName,
					getString(R.string.app_name)));
		} else if (shareType == 2) {
			imagePath = application.selectedPromotion.getShowpic();
			sb.append(String.format(getString(R.string.weibo_tj),
					application.selectedPromotion.getSubject(),
					getString(R.string.app_name)));
		} else if (shareType == 3) {
			imagePath = application.selectedArticle.getImageUrl();
			if (imagePath.equals("")) {
				imagePath = "";
			}
			sb.append(String.format(getString(R.string.weibo_tj),
					application.selectedArticle.getTitle(), getString(R.string.app_name)));
		}
		sb.append(LogoActivity.apkUrl + "");
		defaultContent = sb.toString();

		int defaultRes = R.drawable.def_icon;
		imageView = (SmartImageView) findViewById(R.id.food_item_img);
		imageView.display(new ImageUrl(imagePath), defaultRes);
		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText(R.string.xml_share_to);

		Button orderButton = (Button) findViewById(R.id.myordernum_btn);
		orderButton.setVisibility(Button.GONE);
		rightButton = (Button) findViewById(R.id.right_btn);
		rightButton.setVisibility(Button.GONE);
		homeButton = (Button) findViewById(R.id.gohome_btn);
		homeButton.setOnClickListener(this);
		countView = (TextView) findViewById(R.id.weibo_count);
		contentEdit = (EditText) findViewById(R.id.weibo_content);
		contentEdit.setText(defaultContent);
		// The remaining count starts at 140 minus the default text length, so a 100-character text
		// shows 40. The watcher is added after setText, so the initial text does not trigger it.
		countView.setText(String.format(
				getString(R.string.weibo_input),
				140 - contentEdit.getText().length()));
		contentEdit.addTextChangedListener(new ShareTextWatcher(this));
		goButton = (Button) findViewById(R.id.go);
		goButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.gohome_btn) {
			this.finish();
		} else if (v.getId() == R.id.go) {
			// 获取是否有网络
			if (Utils.isNetworkAvailable(this)) {
				// Sending starts on a separate thread. The dialog is cancelable, and cancelling it
				// does not stop that thread.
				new WeiboUploadThread(this).start();
				progressDialog = new ProgressDialog(this);
				progressDialog.setCancelable(true);
				progressDialog.setMessage(getString(R.string.weibo_send_ing));
				progressDialog.setIndeterminate(true);
				progressDialog.show();
			} else {
				Utils.log();
				// With no network, code 4 goes to messageHandler and no thread is started.
				Message message = new Message();
				message.what = 4;
				messageHandler.sendMessage(message);
			}
		}
	}

	/**
	 * The SDK runner calls this after a successful post: the success runnable is queued to the UI
	 * thread and the activity finishes at once.
	 */
	public void onComplete(String arg0) {
		runOnUiThread(new ShareSuccessRunnable(this));
		this.finish();
	}

	/**
	 * Errors hand the exception to ShareFailRunnable on the UI thread and, unlike onComplete,
	 * leave the activity open.
	 */
	public void onError(WeiboException e) {
		runOnUiThread(new ShareFailRunnable(this, e));
	}

	public void onIOException(IOException e) {
		runOnUiThread(new ShareFailRunnable(this, e));
	}

	/**
	 * Posts text only, to statuses/update.json, adding lon and lat only when they are non-empty.
	 * The result comes through this activity's listener methods, not through the returned string.
	 */
	final String update(Weibo weibo, String source, String status,
			String lon, String lat) {
		WeiboParameters params = new WeiboParameters();
		params.add("source", source);
		params.add("status", status);

		if (!TextUtils.isEmpty(lon)) {
			params.add("lon", lon);
		}
		if (!TextUtils.isEmpty(lat)) {
			params.add("lat", lat);
		}
		String rlt = "";
		String url = Weibo.SERVER + "statuses/update.json";
		new AsyncWeiboRunner(weibo).request(this, url, params, "POST", this);
		return rlt;
	}

	@Override
	protected void onResume() {
		// dataUri is read from the launching intent on every resume, and sendWeibo depends on it
		// to choose the service.
		intent = getIntent();
		dataUri = intent.getData();
		if (dataUri != null) {
			String url = dataUri.toString();
			Utils.log();
			if (url.startsWith("ebusinessschema://tencent")) {
				Utils.log();
				tencentToken = PrefsUtil.getString("tencent", "");
				oauth = OAuth.getInstance();
				// With no token saved under "tencent", the callback URI's oauth_verifier and
				// oauth_token are exchanged for an access token. An OAuth status of 2 means the
				// message holds the token, and a non-empty token is saved for later runs.
				if (tencentToken.equals("")) {
					String verifier = dataUri.getQueryParameter("oauth_verifier");
					String oauthToken = dataUri.getQueryParameter("oauth_token");
					oauth.setOauth_verifier(verifier);
					oauth.setOauth_token(oauthToken);

					try {
						OAuthClient auth = new OAuthClient();
						/* 获取到accesstoken */
						auth.accessToken(oauth);
						if (oauth.getStatus() == 2)
							tencentToken = oauth.getMsg();
						if (tencentToken != null && !tencentToken.equals("")) {
							PrefsUtil.putValue("tencent", tencentToken);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Utils.log();
					// A saved token is put back into the shared OAuth instance, so no new exchange
					// is made.
					OAuth.getInstance().setMsg(tencentToken);
				}

			}
		}
		super.onResume();
	}
}
