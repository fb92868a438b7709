/*
 * Presents a list of sharing targets and routes the chosen one to Sina, Tencent Weibo or Weixin
 * sharing. onCreate builds the target list from keys stored in PrefsUtil. It also reads the title,
 * description and id to share from the item the application object holds as selected, picked by
 * the "favoritestype" extra. The Sina and Tencent paths reuse a saved token to open
 * WeiboShareActivity, or otherwise start an authorization step, and onActivityResult retries them
 * when a login returns RESULT_OK. The Weixin path shows a progress dialog and runs run() on a new
 * thread, which fills sendRequest and posts a message to handler: what 23 when the request was
 * built, 22 when building it threw.
 */
package com.weldelio.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelio.DHotelApplication;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.PrefsUtil;
import com.weldelio.util.TencentWeiboShare;
import com.weldelio.util.Utils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.weibo.net.AccessToken;
import com.weibo.net.Weibo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享对话框
 */
public class ShareDialog extends Activity implements Runnable {
	/**
	 * Created on first need by the Weixin or Tencent path and then reused; each path only replaces
	 * its message text before showing it.
	 */
	ProgressDialog progressDialog;

	/**
	 * 分享成功或者失败后，代码
	 */
	Handler handler = new ShareHandler(this);
	
	/**
	 * 分享到微信的最终内容
	 */
	SendMessageToWX.Req sendRequest;

	/**
	 * 选项标题
	 */
	private TextView titleView;

	/**
	 * 返回按钮
	 */
	private Button cancelButton;

	/**
	 * 列表
	 */
	ListView listView;

	/**
	 * 微信API
	 */
	IWXAPI weixinApi;

	/**
	 * 分享主题列表
	 */
	private List shareItems = new ArrayList();

	String logTag = "ShareDialog";

	/**
	 * 新浪AppKey
	 */
	private static String sinaAppKey = "";

	/**
	 * 新浪AppSecret
	 */
	static String sinaAppSecret = "";

	/**
	 * 分享的内容
	 */
	private String description = "";

	/**
	 * 分享的标题
	 */
	private String shareTitle = "";

	/**
	 * 产品ID 0 或者自己的 ID （主题ID）
	 */
	private int productId = 0;

	/**
	 * 分享来源类型(1, 2, 3)
	 */
	private int shareType;

	/**
	 * 新浪登录后的URI
	 */
	Uri sinaUri = null;
	
	/**
	 * 微信AppId
	 */
	private String wxAppId = "";

	/**
	 * 腾讯微博AppKey
	 */
	private String tencentAppKey = "";

	/**
	 * 腾讯微博App Secret
	 */
	private String tencentAppSecret = "";

	/**
	 * 微信分享场景，1 微信好友 or 2 微信朋友圈
	 */
	int wxScene = 1;

	/**
	 * 分享到新浪
	 */
	public final void shareToSina() {
		// 检查网络,并且没有连接
		if (!Utils.isNetworkAvailable(this)) {
			// With no network the user gets a toast and the key check below is skipped.
			Toast.makeText(getApplicationContext(), R.string.share_nonet, Toast.LENGTH_LONG).show();
			return;
		}
		// Both key and secret must be non-empty, otherwise a "cannot share" toast is shown instead
		// of starting the Sina flow.
		if (sinaAppKey.equals("") || sinaAppSecret.equals("")) {
			Toast.makeText(getApplicationContext(), R.string.share_share_no, Toast.LENGTH_LONG).show();
		} else {
			startSinaShare();
		}
	}

	/**
	 * 分享到腾讯微博
	 */
	public final void shareToTencent() {
		// 检查网络,并且没有连接
		if (!Utils.isNetworkAvailable(this)) {
			// Unlike shareToSina, a missing network returns here without any toast.
			return;
		}
		if (tencentAppKey.equals("") || tencentAppSecret.equals("")) {
			Toast.makeText(getApplicationContext(), R.string.share_share_no, Toast.LENGTH_LONG).show();
		} else {
			startTencentShare();
		}
	}

	/**
	 * 微信分享
	 */
	public final void shareToWeixin() {
		// Weixin needs only an app id; no network check is made on this path.
		if (wxAppId.equals("")) {
			Toast.makeText(getApplicationContext(), R.string.share_share_no, Toast.LENGTH_LONG).show();
		} else {

			boolean weixinInstalled = false;
			// Weixin counts as installed when a launch intent exists for the "com.tencent.mm"
			// package and resolves to at least one activity.
			Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
			if (launchIntent != null && getPackageManager().queryIntentActivities(launchIntent, 0).size() > 0) {
				weixinInstalled = true;
			}
			if (!weixinInstalled) {
				Toast.makeText(this, R.string.share_no_weixin, Toast.LENGTH_LONG).show();
			} else {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(this);
					progressDialog.setCancelable(true);
					progressDialog.setIndeterminate(true);
				}
				progressDialog.setMessage(getResources().getString(R.string.share_sending_weixin));
				progressDialog.show();
				// run() builds the Weixin request off the UI thread, and its outcome comes back as
				// a message to handler.
				new Thread(this).start();
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored; request code 11 resumes the Sina flow, 22 the
		// Tencent flow, and any other code does nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == 11) {
				if (sinaAppKey.equals("") || sinaAppSecret.equals("")) {
					Toast.makeText(getApplicationContext(), R.string.share_share_no, Toast.LENGTH_LONG).show();
				} else {
					startSinaShare();
				}
			} else if (requestCode == 22) {
				if (tencentAppKey.equals("") || tencentAppSecret.equals("")) {
					Toast.makeText(getApplicationContext(), R.string.share_share_no, Toast.LENGTH_LONG).show();
				} else {
					startTencentShare();
				}

			}
		}
	}

	/**
	 * 启动腾讯分享
	 */
	private void startTencentShare() {
		// A token saved under "tencent" means OAuth can be skipped; an empty value starts the
		// OAuth flow with the shared progress dialog.
		String tencentToken = PrefsUtil.getString("tencent", "");
		Utils.log();
		if (tencentToken.equals("")) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setCancelable(true);
				progressDialog.setIndeterminate(true);
			}
			progressDialog.setMessage(getResources().getString(R.string.share_init_msg));
			progressDialog.show();
			TencentWeiboShare.startOAuth(this, progressDialog);
			// This screen closes right after the OAuth flow is launched, so it does not wait for
			// that flow.
			finish();
		} else {
			Intent intent = new Intent(this, WeiboShareActivity.class);
			// The data URI tells WeiboShareActivity which service to post to; the Sina path passes
			// "sina" the same way.
			intent.setData(Uri.parse("ebusinessschema://tencent"));
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 启动新浪分享
	 */
	private void startSinaShare() {
		// A saved Sina token plus its expiry is wrapped in an AccessToken and installed on the
		// Weibo singleton before WeiboShareActivity opens.
		String accessToken = PrefsUtil.getString("accessToken", "");
		String expires_in = PrefsUtil.getString("expires_in", "");
		if (!"".equals(accessToken)) {
			AccessToken token = new AccessToken(accessToken, sinaAppSecret);
			token.setExpiresIn(expires_in);
			Weibo.getInstance().setAccessToken(token);
			Intent intent = new Intent();
			sinaUri = Uri.parse("sina");
			intent.setData(sinaUri);
			intent.setClass(this, WeiboShareActivity.class);
			startActivity(intent);
			finish();
		} else {
			// With no saved token the consumer key, secret and redirect URL are configured and
			// authorization starts; this screen stays open, and WeiboAuthListener receives the
			// outcome.
			Weibo weibo = Weibo.getInstance();
			weibo.setupConsumerConfig(sinaAppKey, sinaAppSecret);
			weibo.setRedirectUrl(LogoActivity.sinaCallbackUrl + "");
			weibo.authorize(this, new WeiboAuthListener(ShareDialog.this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_page);

		// 新浪AppKey
		if (!PrefsUtil.getString("sina_sapp_key", "").equals("")) {
			// The Sina key and secret are static, so they are overwritten only when a key is
			// stored; otherwise values loaded by an earlier instance remain.
			sinaAppKey = PrefsUtil.getString("sina_sapp_key", "");
			sinaAppSecret = PrefsUtil.getString("sina_sapp_secret", "");
		}

		// 微信AppId
		wxAppId = PrefsUtil.getString("wxapp_id", "");

		// 腾讯AppKey
		if (!PrefsUtil.getString("tencent_sapp_key", "").equals("")) {
			tencentAppKey = PrefsUtil.getString("tencent_sapp_key", "");
			tencentAppSecret = PrefsUtil.getString("tencent_sapp_secret", "");
		}

		// 注册微信
		weixinApi = WXAPIFactory.createWXAPI(this, wxAppId, false);
		weixinApi.registerApp(wxAppId);

		// Each configured service adds a one-entry map from its display label to a code: 1 Sina, 2
		// Tencent, 3 and 4 for the two Weixin rows. The order of these blocks sets the row order,
		// so with only a Weixin id stored the list has two rows, coded 3 and 4.
		if (!"".equals(PrefsUtil.getString("sina_sapp_key", "")) && !"".equals(PrefsUtil.getString("sina_sapp_secret", ""))) {
			Map sinaMap = new HashMap();
			sinaMap.put(getResources().getString(R.string.xml_share_sina), 1);
			shareItems.add(sinaMap);
		}
		if (!"".equals(PrefsUtil.getString("tencent_sapp_key", "")) && !"".equals(PrefsUtil.getString("tencent_sapp_secret", ""))) {
			Map tencentMap = new HashMap();
			tencentMap.put(getResources().getString(R.string.xml_share_tencent), 2);
			shareItems.add(tencentMap);
		}
		if (!"".equals(PrefsUtil.getString("wxapp_id", ""))) {
			Map weixinMap = new HashMap();
			weixinMap.put(getResources().getString(R.string.xml_share_weixin), 3);
			shareItems.add(weixinMap);

			Map weixinFriendMap = new HashMap();
			weixinFriendMap.put(getResources().getString(R.string.xml_share_weixinfriend), 4);
			shareItems.add(weixinFriendMap);
		}

		try {
			String[] shareList = new String[shareItems.size()];
			if (shareItems.size() > 0) {
				for (int i = 1; i <= shareItems.size(); i++) {
					// The label comes from the key set's string form with brackets removed: a map
					// whose key is "Label" prints as "[Label]" and becomes "Label". The integer
					// codes are not carried into the adapter.
					shareList[i - 1] = ((Map) shareItems.get(i - 1)).keySet().toString().replace("[", "").replace("]", "");
				}
			}
			// 返回按钮
			cancelButton = (Button) findViewById(R.id.cancel_share);
			cancelButton.setOnClickListener(new CancelShareClickListener(this));

			titleView = (TextView) findViewById(R.id.title);

			List shareTypes = new ArrayList();
			for (int i = 0; i < shareList.length; i++) {
				Map item = new HashMap();
				item.put("key", shareList[i]);
				shareTypes.add(item);
			}

			// Each row is a map whose "key" value is bound to R.id.attrValue in the
			// attr_detail_item layout.
			SimpleAdapter dialogAdapter = new SimpleAdapter(getApplicationContext(), shareTypes, R.layout.attr_detail_item, new String[] { "key" }, new int[] { R.id.attrValue });

			titleView.setText(getResources().getString(R.string.xml_share_to));
			listView = (ListView) findViewById(R.id.ListView);
			listView.setAdapter(dialogAdapter);

			// The listener field is set by its initializer, which runs before onCreate, so it is
			// non-null here.
			listView.setOnItemClickListener(itemClickListener);
		} catch (Resources.NotFoundException e1) {
			// Only a missing resource is caught; the content setup below still runs after it.
			e1.printStackTrace();
		}

		// Intent的分享Type
		Intent intent = getIntent();
		// 1 reads the selected product, 2 the selected promotion and 3 the selected article; any
		// other value leaves the title and description empty and productId at 0.
		shareType = intent.getIntExtra("favoritestype", 0);

		// 分享内容
		DHotelApplication dHotelApplicaton = (DHotelApplication) getApplication();

		dHotelApplicaton.shareType = shareType;

		StringBuilder buff = new StringBuilder();

		if (shareType == 1) {
			shareTitle = dHotelApplicaton.selectedProduct.productName;
			buff.append(dHotelApplicaton.selectedProduct.description);
			description = buff.toString();
			productId = dHotelApplicaton.selectedProduct.productId;

		} else if (shareType == 2) {
			// The promotion id is a string; a non-numeric value throws NumberFormatException out
			// of onCreate.
			productId = Integer.parseInt(dHotelApplicaton.selectedPromotion.getId());
			shareTitle = dHotelApplicaton.selectedPromotion.getSubject();
			buff.append(dHotelApplicaton.selectedPromotion.getIntro());
			description = buff.toString();
		} else if (shareType == 3) {
			productId = dHotelApplicaton.selectedArticle.getId();
			shareTitle = dHotelApplicaton.selectedArticle.getTitle();
			buff.append(dHotelApplicaton.selectedArticle.getContent());
			description = buff.toString();
		}
	}

	/**
	 * 后台线程，生成微信分享内容
	 */
	@Override
	public void run() {
		Message message = handler.obtainMessage();

		// The app name is URL-encoded before it goes into the query, because it is sent as the
		// clientname parameter.
		String clientName = URLEncoder.encode(getResources().getString(R.string.app_name));
		StringBuilder pageUrl = new StringBuilder();
		// The shared page URL carries the client, tenant, product id and Weixin key. The source
		// type is remapped: 1 becomes sharetype=3, 2 becomes 5 and 3 becomes 4, so a product with
		// id 12 yields "&productid=12" and "&sharetype=3".
		pageUrl.append("http://m.share.example/wap/getsharedetail.do?");
		DHotelApplication dHotelApplicaton = (DHotelApplication) getApplication();
		pageUrl.append("clientid=" + Utils.clientId);
		pageUrl.append("&tenantid=" + LogoActivity.tenantId);
		pageUrl.append("&systype=android");
		pageUrl.append("&productid=" + productId);
		pageUrl.append("&wxkey=" + wxAppId);
		pageUrl.append("&clientname=" + clientName); // encode处理

		Bitmap bmp = null;
		if (shareType == 1) {
			bmp = dHotelApplicaton.selectedProduct.getImage().loadBitmap(getApplicationContext());
			pageUrl.append("&sharetype=3");
		} else if (shareType == 2) {
			bmp = dHotelApplicaton.selectedPromotion.getImage().loadBitmap(getApplicationContext());
			pageUrl.append("&sharetype=5");
		} else if (shareType == 3) {
			// An article image is loaded only when its URL is non-null and non-empty; otherwise
			// the default bitmap is used.
			if (dHotelApplicaton.selectedArticle.getImageUrl() != null && !dHotelApplicaton.selectedArticle.getImageUrl().equals("")) {
				bmp = dHotelApplicaton.selectedArticle.getImage().loadBitmap(getApplicationContext());
			} else {
				bmp = Utils.getDefaultBitmap(getApplicationContext());
			}
			pageUrl.append("&sharetype=4");
		}

		StringBuilder plainDescription = new StringBuilder();
		// Html.fromHtml turns the description's markup into plain text for the message summary.
		plainDescription.append(Html.fromHtml(description));

		try {
			// If loading gave no bitmap, the default bitmap is used so the scaling below has a
			// source.
			if (bmp == null) {
				bmp = Utils.getDefaultBitmap(getApplicationContext());
			}
			// 缩略图大小设定在150x150
			Bitmap thumb = Bitmap.createScaledBitmap(bmp, 150, 150, false);
			// The full-size source is released once the 150x150 copy exists.
			if (bmp != null) {
				bmp.recycle();
			}

			// 初始化一个WXWebpageObject，填充URL
			WXWebpageObject webpage = new WXWebpageObject();

			webpage.webpageUrl = pageUrl.toString();
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = shareTitle;
			String summary = plainDescription.toString();

			// The summary is cut to its first 500 characters.
			if (summary.length() > 500) {
				summary = summary.substring(0, 500);
			}
			msg.description = summary;
			byte[] thumbBytes = Utils.bitmapToBytes(thumb, false);
			byte[] thumbData = null;
			if (thumbBytes != null && thumbBytes.length > 0) {
				// The size is in whole KB by integer division, so 45,000 bytes gives 43.
				int curlength = thumbBytes.length / 1024;
				Utils.log();
				// 小于30k不压缩
				if (curlength < 30.0) {
					// Thumbnails under 30 KB are sent as they are, and the scaled bitmap is
					// released once its bytes exist.
					thumbData = thumbBytes;
					msg.thumbData = thumbData;
					thumb.recycle();
				} else {
					// Otherwise both sides are divided by size/30, but by no less than 2. For
					// example, 43 KB gives 1.43, raised to 2, so the thumbnail becomes 75x75; 120
					// KB gives 4, so it becomes 37.5x37.5.
					double scale = curlength / 30.0;
					if (scale < 2.0) {
						scale = 2.0;
					}
					double width = thumb.getWidth() / scale;
					double height = thumb.getHeight() / scale;
					Bitmap computedBitmap = Utils.scaleBitmap(thumb, width, height);
					thumbData = Utils.bitmapToBytes(computedBitmap, true);
					msg.thumbData = thumbData;
				}
				String lengthText = "thumbData.length = " + thumbData.length / 1024;
				Utils.log();
			} else {
				// 缩略图为空时使用默认图标
				Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.def_icon);
				// When the thumbnail bytes are null or empty, the app's def_icon scaled to 150x150
				// is sent instead.
				Bitmap iconThumb = Bitmap.createScaledBitmap(icon, 150, 150, false);
				icon.recycle();
				if (iconThumb != null) {
					thumbData = Utils.bitmapToBytes(iconThumb, true);
					msg.thumbData = thumbData;
				}
			}
			String checkText = "webpage.checkArgs() = " + webpage.checkArgs();
			Utils.log();
			// 构造Req
			sendRequest = new SendMessageToWX.Req();
			// transaction字段用于唯一标识一个请求
			sendRequest.transaction = String.valueOf(System.currentTimeMillis());
			// 将req的message赋值为msg
			sendRequest.message = msg;

			// wxScene决定好友和朋友圈
			if (wxScene == 1) {
				// 发送给朋友
				sendRequest.scene = 0;
			} else if (wxScene == 2) {
				// 发送到朋友圈
				sendRequest.scene = 1;
			}
			// The request is built at this point. Any exception above sets 22 instead, and the
			// finally block makes sure handler receives exactly one message either way. wxScene 1
			// maps to scene 0 (friend) and 2 to scene 1 (moments); other values leave the scene
			// unset.
			message.what = 23;
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 22;
		} finally {
			handler.sendMessage(message);
		}
	}

	/**
	 * Built with this activity so that the row listener can call back into it.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ShareItemClickListener(this);
}
