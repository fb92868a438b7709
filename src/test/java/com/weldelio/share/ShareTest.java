package com.weldelio.share;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static com.weldelio.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.weibo.api.T_API;
import com.tencent.weibo.beans.OAuth;
import com.tencent.weibo.utils.OAuthClient;
import com.weibo.net.AsyncWeiboRunner;
import com.weibo.net.Weibo;
import com.weldelio.DHotelApplication;
import com.weldelio.activity.ArticleDetailActivity;
import com.weldelio.activity.LogoActivity;
import com.weldelio.activity.ProductContentActivity;
import com.weldelio.activity.ProductContentActivity_B;
import com.weldelio.activity.SEAdsDisplayActivity;
import com.weldelio.activity.SalesPromotionDetail;
import com.weldelio.activity.ShareDialog;
import com.weldelio.activity.Web;
import com.weldelio.activity.WeiboShareActivity;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Sharing from the detail screens through ShareDialog to WeChat, Sina Weibo and Tencent Weibo (their stand-ins). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private static final String SINA = "分享到新浪微博", TENCENT = "分享到腾讯微博", FRIEND = "分享给微信好友", MOMENTS = "分享到微信朋友圈";

	@Before
	public void setUp() {
		backend().reset();
		// the SDK stand-ins keep their state in statics, which outlive a test
		WXAPIFactory.sentRequests.clear();
		AsyncWeiboRunner.SENT.clear();
		T_API.POSTS.clear();
		Weibo.authorizeCount = 0;
		Weibo.getInstance().setAccessToken(null);
		OAuth.getInstance().setMsg("oauth_token=&oauth_token_secret=");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's SD card, for the picture
	}

	/** The start sends init, whose reply names the share channels (LogoActivity.parseInit keeps their keys). */
	private static void init() {
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		await(logo.findViewById(R.id.button1)::isShown);
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Intent to(Class<?> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	/** Runs the main looper until the condition holds, allowing the first requests of a busy machine 30 seconds. */
	private static void await(BooleanSupplier condition) {
		for (int tries = 3; ; ) {
			try {
				idleUntil(condition);
				return;
			} catch (AssertionError e) {
				if (--tries == 0) {
					throw e;
				}
			}
		}
	}

	/** Taps the screen's share button once its item has loaded and opens the chooser it starts. */
	private static ShareDialog share(Activity screen, int button) {
		View share = screen.findViewById(button);
		await(() -> screen.findViewById(R.id.theme_loading_layout).getVisibility() == View.GONE && share.isShown());
		share.performClick();
		return open(ShareDialog.class, shadowOf(screen).getNextStartedActivity());
	}

	/** Taps the chooser's row with that label. */
	private static void tap(ShareDialog dialog, String label) {
		ListView list = dialog.findViewById(R.id.ListView);
		for (int i = 0; i < list.getCount(); i++) {
			if (texts(list.getAdapter().getView(i, null, list)).contains(label)) {
				shadowOf(list).performItemClick(i);
				return;
			}
		}
		throw new AssertionError(label + " not offered");
	}

	private static String[] rows(ShareDialog dialog) {
		return texts(dialog.findViewById(R.id.ListView)).toArray(new String[0]);
	}

	/** WeChat on the phone: a launchable com.tencent.mm. */
	private static void installWeChat() {
		ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);
	}

	private static WeiboShareActivity go(Intent next) {
		WeiboShareActivity weibo = open(WeiboShareActivity.class, next);
		weibo.findViewById(R.id.go).performClick();
		return weibo;
	}

	@Test
	public void theChooserOffersTheChannelsOfInitForTheProductShown() {
		init();
		ProductContentActivity a = open(ProductContentActivity.class, to(ProductContentActivity.class).putExtra("productid", 1));
		ShareDialog dialog = share(a, R.id.share);
		assertEquals(Arrays.asList(SINA, TENCENT, FRIEND, MOMENTS), Arrays.asList(rows(dialog)));
		DHotelApplication app = (DHotelApplication) dialog.getApplication();
		assertEquals(1, app.mapStatus);
		assertEquals("泸州老窖特曲 52度", app.selectedProduct.productName);
		dialog.findViewById(R.id.cancel_share).performClick();
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void onlyChannelsWithAllTheirKeysAreOfferedAndNoKeysHideSharing() {
		// no share keys: the screens offer no sharing
		ProductContentActivity_B b = open(ProductContentActivity_B.class, to(ProductContentActivity_B.class).putExtra("productid", 3));
		await(() -> b.findViewById(R.id.theme_loading_layout).getVisibility() == View.GONE);
		assertFalse(b.findViewById(R.id.share).isShown());

		PrefsUtil.putValue("sina_sapp_key", "1000000001"); // a key without its secret
		PrefsUtil.putValue("wxapp_id", "wx0000000000000001");
		ShareDialog dialog = share(open(ProductContentActivity_B.class, to(ProductContentActivity_B.class).putExtra("productid", 3)), R.id.share);
		assertEquals(Arrays.asList(FRIEND, MOMENTS), Arrays.asList(rows(dialog)));
	}

	@Test
	public void weChatFriendGetsThePromotionsWebPage() {
		init();
		installWeChat();
		SalesPromotionDetail detail = open(SalesPromotionDetail.class, to(SalesPromotionDetail.class).putExtra("id", "2"));
		ShareDialog dialog = share(detail, R.id.share);
		tap(dialog, FRIEND);
		idleUntil(() -> !WXAPIFactory.sentRequests.isEmpty());

		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(0);
		assertEquals(0, req.scene);
		assertEquals("国窖品鉴会 预约即送酒杯", req.message.title);
		assertEquals("每周六下午旗舰店举办品鉴会，预约到场即送陶瓷酒杯一只。", req.message.description);
		String url = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
		assertTrue(url, url.startsWith("http://m.share.example/wap/getsharedetail.do?clientid="));
		assertTrue(url, url.contains("&tenantid=88&systype=android&productid=2&wxkey=wx0000000000000001&clientname=%E6%B3%B8%E5%B7%9E%E7%99%BD%E9%85%92&sharetype=5"));
		assertTrue(req.message.thumbData.length > 0 && req.message.thumbData.length < 32 * 1024);
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void weChatNeedsTheAppAndAnArticleWithoutPictureSendsTheIcon() {
		PrefsUtil.putValue("wxapp_id", "wx0000000000000001");
		ArticleDetailActivity article = open(ArticleDetailActivity.class, to(ArticleDetailActivity.class).putExtra("id", 3));
		ShareDialog dialog = share(article, R.id.right_btn);
		tap(dialog, MOMENTS);
		assertEquals(dialog.getString(R.string.share_no_weixin), ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isFinishing());

		installWeChat();
		tap(dialog, MOMENTS);
		idleUntil(() -> !WXAPIFactory.sentRequests.isEmpty());
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(0);
		assertEquals(1, req.scene);
		assertEquals("白酒的正确储存方法", req.message.title);
		assertFalse(req.message.description.contains("<")); // the article's HTML as plain text
		assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("&sharetype=4"));
		assertTrue(req.message.thumbData.length > 0);
	}

	@Test
	public void sinaSignsInOnceThenUploadsTheTextAndPicture() {
		init();
		SEAdsDisplayActivity ads = open(SEAdsDisplayActivity.class, to(SEAdsDisplayActivity.class));
		ShareDialog dialog = share(ads, R.id.ads_share);
		tap(dialog, SINA);
		assertEquals(1, Weibo.authorizeCount);
		assertEquals(Weibo.STANDIN_TOKEN, PrefsUtil.getString2("accessToken", ""));
		assertEquals(Weibo.STANDIN_EXPIRES_IN, PrefsUtil.getString2("expires_in", ""));

		WeiboShareActivity weibo = open(WeiboShareActivity.class, shadowOf(dialog).getNextStartedActivity());
		EditText text = weibo.findViewById(R.id.weibo_content);
		TextView count = weibo.findViewById(R.id.weibo_count);
		String shown = "我在泸州白酒发现了新春团购节 满500减50，推荐给大家！" + LogoActivity.apkUrl;
		assertEquals(shown, text.getText().toString());
		assertEquals("还可以输入" + (140 - shown.length()) + "字", count.getText().toString());
		text.append(" 好价");
		assertEquals("还可以输入" + (137 - shown.length()) + "字", count.getText().toString());
		View picture = weibo.findViewById(R.id.food_item_img);
		idleUntil(() -> shadowOf(((android.widget.ImageView) picture).getDrawable()).getCreatedFromResId() != R.drawable.def_icon);

		weibo.findViewById(R.id.go).performClick();
		idleUntil(() -> weibo.getString(R.string.share_send_success).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(weibo.isFinishing());
		AsyncWeiboRunner.Sent sent = AsyncWeiboRunner.SENT.get(0);
		assertEquals(Weibo.SERVER + "statuses/upload.json", sent.url);
		assertEquals(shown + " 好价", sent.params.get("status"));
		assertEquals("1000000001", sent.params.get("source"));
		assertTrue(new File(sent.params.get("pic")).length() > 0);

		// the kept token: no second sign-in
		tap(share(ads, R.id.ads_share), SINA);
		assertEquals(1, Weibo.authorizeCount);
	}

	@Test
	public void aRefusedSinaTokenIsDroppedAndAnEmptyOneAsksToSignIn() {
		PrefsUtil.putValue("sina_sapp_key", "1000000001");
		PrefsUtil.putValue("sina_sapp_secret", "sinasecret0001");
		PrefsUtil.putValue("accessToken", "token-of-last-year");
		PrefsUtil.putValue("expires_in", "86400");
		ShareDialog dialog = share(open(SEAdsDisplayActivity.class, to(SEAdsDisplayActivity.class)), R.id.ads_share);
		tap(dialog, SINA);
		assertEquals(0, Weibo.authorizeCount);
		WeiboShareActivity weibo = go(shadowOf(dialog).getNextStartedActivity());
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("发送失败"));
		assertEquals("发送失败:expired_token", ShadowToast.getTextOfLatestToast());
		assertEquals("", PrefsUtil.getString2("accessToken", ""));
		assertEquals("", PrefsUtil.getString2("expires_in", ""));
		assertTrue(AsyncWeiboRunner.SENT.isEmpty());

		Weibo.getInstance().setAccessToken(new com.weibo.net.AccessToken("", ""));
		go(new Intent(weibo.getIntent()));
		idleUntil(() -> weibo.getString(R.string.weibo_in).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void tencentSignsInThroughTheWebPageThenPostsThePicture() {
		init();
		ProductContentActivity_B b = open(ProductContentActivity_B.class, to(ProductContentActivity_B.class).putExtra("productid", 3));
		ShareDialog dialog = share(b, R.id.share);
		tap(dialog, TENCENT);
		assertTrue(dialog.isFinishing());
		Intent page = shadowOf(dialog).getNextStartedActivity();
		assertEquals("http://open.t.qq.com/cgi-bin/authorize?oauth_token=" + OAuthClient.REQUEST_TOKEN, page.getStringExtra("path"));

		// the user allows it: the page leads to the app's callback
		Web web = open(Web.class, page);
		WebView view = web.findViewById(R.id.web1);
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
				"ebusinessschema://tencent?oauth_token=" + OAuthClient.REQUEST_TOKEN + "&oauth_verifier=123456");
		assertTrue(web.isFinishing());
		WeiboShareActivity weibo = go(shadowOf(web).getNextStartedActivity());
		assertTrue(PrefsUtil.getString2("tencent", "").contains(OAuthClient.ACCESS_TOKEN)); // kept after the exchange
		idleUntil(() -> weibo.isFinishing());

		T_API.Post post = T_API.POSTS.get(0);
		assertEquals("add_pic", post.api);
		assertEquals(OAuthClient.ACCESS_TOKEN, post.token);
		assertEquals("我在泸州白酒发现了国窖1573 52度，推荐给大家！" + LogoActivity.apkUrl, post.content);
		assertTrue(new File(post.picPath).length() > 0);
	}

	@Test
	public void aKeptTencentSessionPostsAtOnceAndAnInvalidOneSignsInAgain() {
		init();
		PrefsUtil.putValue("tencent", "oauth_token=" + OAuthClient.ACCESS_TOKEN + "&oauth_token_secret=access-secret");
		ArticleDetailActivity article = open(ArticleDetailActivity.class, to(ArticleDetailActivity.class).putExtra("id", 7));
		ShareDialog dialog = share(article, R.id.right_btn);
		tap(dialog, TENCENT);
		WeiboShareActivity weibo = go(shadowOf(dialog).getNextStartedActivity());
		idleUntil(() -> weibo.isFinishing());
		assertEquals("我在泸州白酒发现了新店开业：宜宾叙州店，推荐给大家！" + LogoActivity.apkUrl, T_API.POSTS.get(0).content);

		PrefsUtil.putValue("tencent", "oauth_token=&oauth_token_secret="); // a session the service no longer knows
		ShareDialog second = share(article, R.id.right_btn);
		tap(second, TENCENT);
		WeiboShareActivity again = go(shadowOf(second).getNextStartedActivity());
		idleUntil(() -> again.isFinishing());
		assertEquals(1, T_API.POSTS.size());
		assertEquals("", PrefsUtil.getString2("tencent", ""));
		assertNotEquals(null, shadowOf(again).getNextStartedActivity()); // the sign-in page again
	}
}
