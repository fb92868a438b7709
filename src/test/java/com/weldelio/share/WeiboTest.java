/*
 * Robolectric tests of sharing to Sina and Tencent Weibo. On the Sina path, the chooser signs in
 * through Weibo (counted in Weibo.authorizeCount) unless a token is kept in the accessToken and
 * expires_in prefs. It then starts WeiboShareActivity, whose Go uploads through AsyncWeiboRunner,
 * and each upload is recorded in SENT. On the Tencent path, the chooser opens Web at the authorize
 * URL. The app's callback URL carrying a verifier leads to the token exchange, which keeps the
 * session in the "tencent" pref. The share page then posts through T_API, recorded in POSTS.
 * Failures show toasts and clear the kept token, and every test starts from Share.reset.
 */
package com.weldelio.share;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static com.weldelio.share.Share.SINA;
import static com.weldelio.share.Share.TENCENT;
import static com.weldelio.share.Share.go;
import static com.weldelio.share.Share.open;
import static com.weldelio.share.Share.share;
import static com.weldelio.share.Share.tap;
import static com.weldelio.share.Share.to;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.weibo.api.T_API;
import com.tencent.weibo.utils.OAuthClient;
import com.weibo.net.AccessToken;
import com.weibo.net.AsyncWeiboRunner;
import com.weibo.net.Weibo;
import com.weldelio.DHotelApplication;
import com.weldelio.activity.ArticleDetailActivity;
import com.weldelio.activity.LogoActivity;
import com.weldelio.activity.ProductContentActivity_B;
import com.weldelio.activity.SEAdsDisplayActivity;
import com.weldelio.activity.ShareDialog;
import com.weldelio.activity.Web;
import com.weldelio.activity.WeiboShareActivity;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/** Sina and Tencent Weibo: sign-in, the share page with its text, counter and picture, the upload, and failures. */
@RunWith(RobolectricTestRunner.class)
public class WeiboTest {
	@Before
	public void setUp() {
		Share.reset();
	}

	/**
	 * Sends finish on other threads and post their toast back to the main looper, so this idles
	 * until the latest toast equals the text rather than reading it at once.
	 */
	private static void toast(String text) {
		idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void sinaSignsInOnceThenUploadsTheTextAndPicture() {
		Share.init();
		SEAdsDisplayActivity ads = open(SEAdsDisplayActivity.class, to(SEAdsDisplayActivity.class));
		ShareDialog dialog = share(ads, R.id.ads_share);
		tap(dialog, SINA);
		// With no kept token, the first tap signs in once and writes the token and its expiry to
		// prefs, before the share page is even opened.
		assertEquals(1, Weibo.authorizeCount);
		assertEquals(Weibo.STANDIN_TOKEN, PrefsUtil.getString("accessToken", ""));
		assertEquals(Weibo.STANDIN_EXPIRES_IN, PrefsUtil.getString("expires_in", ""));

		// The share page is opened from the intent the chooser started, so it carries what the
		// chooser put there.
		WeiboShareActivity weibo = open(WeiboShareActivity.class, shadowOf(dialog).getNextStartedActivity());
		EditText text = weibo.findViewById(R.id.weibo_content);
		TextView count = weibo.findViewById(R.id.weibo_count);
		// The prefilled text is a fixed sentence around the ad's name, followed by
		// LogoActivity.apkUrl.
		String shown = "我在泸州白酒发现了新春团购节 满500减50，推荐给大家！" + LogoActivity.apkUrl;
		assertEquals(shown, text.getText().toString());
		// The counter shows 140 minus the text length. For example, a 60-character text shows 80.
		// Appending a space and two characters takes 3 more, so the same text then shows 77, hence
		// 137 minus the old length.
		assertEquals("还可以输入" + (140 - shown.length()) + "字", count.getText().toString());
		text.append(" 好价");
		assertEquals("还可以输入" + (137 - shown.length()) + "字", count.getText().toString());
		ImageView picture = weibo.findViewById(R.id.food_item_img);
		// The picture counts as downloaded once the view no longer shows def_icon. The upload's
		// pic file is checked below, so this wait comes before Go.
		idleUntil(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.def_icon);

		weibo.findViewById(R.id.go).performClick();
		toast(weibo.getString(R.string.share_send_success));
		assertTrue(weibo.isFinishing());
		AsyncWeiboRunner.Sent sent = AsyncWeiboRunner.SENT.get(0);
		// With a picture, the upload goes to statuses/upload.json. Its source parameter is the
		// sina_sapp_key that init stored.
		assertEquals(Weibo.SERVER + "statuses/upload.json", sent.url);
		assertEquals(shown + " 好价", sent.params.get("status"));
		assertEquals("1000000001", sent.params.get("source"));
		// pic is a path to a file written on the SD card that reset marks as mounted. A non-empty
		// file shows the picture was saved.
		assertTrue(new File(sent.params.get("pic")).length() > 0);

		// A second share from the same screen reuses the token kept in prefs, so authorizeCount
		// stays at 1.
		tap(share(ads, R.id.ads_share), SINA); // the kept token: no second sign-in
		assertEquals(1, Weibo.authorizeCount);
	}

	@Test
	public void aRefusedSinaTokenIsDroppedAndAnEmptyOneAsksToSignIn() {
		// Keys and an old token are written by hand and init is skipped. The backend answers this
		// token with expired_token.
		PrefsUtil.putValue("sina_sapp_key", "1000000001");
		PrefsUtil.putValue("sina_sapp_secret", "sinasecret0001");
		PrefsUtil.putValue("accessToken", "token-of-last-year");
		PrefsUtil.putValue("expires_in", "86400");
		ShareDialog dialog = share(open(SEAdsDisplayActivity.class, to(SEAdsDisplayActivity.class)), R.id.ads_share);
		tap(dialog, SINA);
		// A kept token means the chooser skips sign-in entirely.
		assertEquals(0, Weibo.authorizeCount);
		WeiboShareActivity weibo = go(shadowOf(dialog).getNextStartedActivity());
		toast("发送失败:expired_token");
		// After the refusal, both the token and its expiry are removed and nothing is recorded as
		// sent.
		assertEquals("", PrefsUtil.getString("accessToken", ""));
		assertEquals("", PrefsUtil.getString("expires_in", ""));
		assertTrue(AsyncWeiboRunner.SENT.isEmpty());

		// A token with empty values counts as missing. Go on a copy of the same intent then shows
		// weibo_in instead of sending.
		Weibo.getInstance().setAccessToken(new AccessToken("", ""));
		go(new Intent(weibo.getIntent()));
		toast(weibo.getString(R.string.weibo_in));
	}

	@Test
	public void aSinaUploadIoErrorOnTheWorkerThreadIsShownAndDropsTheToken() throws Exception {
		Share.init();
		ShareDialog dialog = share(open(SEAdsDisplayActivity.class, to(SEAdsDisplayActivity.class)), R.id.ads_share);
		tap(dialog, SINA);
		WeiboShareActivity weibo = open(WeiboShareActivity.class, shadowOf(dialog).getNextStartedActivity());
		// the SDK reports a broken upload from its own thread
		Thread upload = new Thread(() -> weibo.onIOException(new IOException("timeout")));
		upload.start();
		upload.join();
		toast("发送失败:timeout");
		// The I/O error drops the kept token and closes the share page.
		assertEquals("", PrefsUtil.getString("accessToken", ""));
		assertTrue(weibo.isFinishing());
	}

	@Test
	public void aTencentSignInWithoutVerifierKeepsNoToken() {
		Share.init();
		ShareDialog dialog = share(open(ProductContentActivity_B.class, to(ProductContentActivity_B.class).putExtra("productid", 3)), R.id.share);
		tap(dialog, TENCENT);
		Web web = open(Web.class, shadowOf(dialog).getNextStartedActivity());
		WebView view = web.findViewById(R.id.web1);
		// the page leads back without a verifier: the exchange fails
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "ebusinessschema://tencent?oauth_token=" + OAuthClient.REQUEST_TOKEN);
		// Web still starts the share page, but opening it keeps no session under "tencent".
		open(WeiboShareActivity.class, shadowOf(web).getNextStartedActivity());
		assertEquals("", PrefsUtil.getString("tencent", ""));
	}

	@Test
	public void tencentSignsInThroughTheWebPageThenPostsThePicture() {
		Share.init();
		ShareDialog dialog = share(open(ProductContentActivity_B.class, to(ProductContentActivity_B.class).putExtra("productid", 3)), R.id.share);
		tap(dialog, TENCENT);
		assertTrue(dialog.isFinishing());
		Intent page = shadowOf(dialog).getNextStartedActivity();
		// The chooser finishes and hands Web the authorize URL for the request token in the "path"
		// extra.
		assertEquals("http://open.t.qq.com/cgi-bin/authorize?oauth_token=" + OAuthClient.REQUEST_TOKEN, page.getStringExtra("path"));

		// the user allows it: the page leads to the app's callback
		Web web = open(Web.class, page);
		WebView view = web.findViewById(R.id.web1);
		// A callback with the app's scheme and a verifier finishes Web and starts the share page.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
				"ebusinessschema://tencent?oauth_token=" + OAuthClient.REQUEST_TOKEN + "&oauth_verifier=123456");
		assertTrue(web.isFinishing());
		WeiboShareActivity weibo = go(shadowOf(web).getNextStartedActivity());
		// The exchanged access token is in the "tencent" pref by the time Go has been tapped.
		assertTrue(PrefsUtil.getString("tencent", "").contains(OAuthClient.ACCESS_TOKEN)); // kept after the exchange
		// The post ends by finishing the page, so this waits before POSTS is read.
		idleUntil(weibo::isFinishing);

		T_API.Post post = T_API.POSTS.get(0);
		// A picture is attached, so the add_pic call is used with the exchanged token.
		assertEquals("add_pic", post.api);
		assertEquals(OAuthClient.ACCESS_TOKEN, post.token);
		assertEquals("我在泸州白酒发现了国窖1573 52度，推荐给大家！" + LogoActivity.apkUrl, post.content);
		assertTrue(new File(post.picPath).length() > 0);
	}

	@Test
	public void aPictureTheServerNoLongerHasIsNotPosted() {
		Share.init();
		// A kept Tencent session with both keys makes the tap go straight to the share page, with
		// no web sign-in.
		PrefsUtil.putValue("tencent", "oauth_token=" + OAuthClient.ACCESS_TOKEN + "&oauth_token_secret=access-secret");
		ShareDialog dialog = share(open(ProductContentActivity_B.class, to(ProductContentActivity_B.class).putExtra("productid", 3)), R.id.share);
		tap(dialog, TENCENT);
		((DHotelApplication) RuntimeEnvironment.getApplication()).selectedProduct.picUrl = backend().url() + "gone/p3.png";
		WeiboShareActivity weibo = go(shadowOf(dialog).getNextStartedActivity());
		toast(weibo.getString(R.string.share_public_fail));
		// Without its picture the share fails with share_public_fail, and nothing is posted.
		assertTrue(T_API.POSTS.isEmpty());
	}

	@Test
	public void aKeptTencentSessionPostsAtOnceAndABrokenOneSignsInAgain() {
		Share.init();
		PrefsUtil.putValue("tencent", "oauth_token=" + OAuthClient.ACCESS_TOKEN + "&oauth_token_secret=access-secret");
		ArticleDetailActivity article = open(ArticleDetailActivity.class, to(ArticleDetailActivity.class).putExtra("id", 7));
		ShareDialog dialog = share(article, R.id.right_btn);
		tap(dialog, TENCENT);
		// With the kept session, Go posts at once; the page finishing marks the post as done.
		idleUntil(go(shadowOf(dialog).getNextStartedActivity())::isFinishing);
		assertEquals("我在泸州白酒发现了新店开业：宜宾叙州店，推荐给大家！" + LogoActivity.apkUrl, T_API.POSTS.get(0).content);

		// The session string is present but its keys are empty.
		PrefsUtil.putValue("tencent", "oauth_token=&oauth_token_secret="); // a kept session without its keys
		dialog = share(article, R.id.right_btn);
		tap(dialog, TENCENT);
		WeiboShareActivity again = go(shadowOf(dialog).getNextStartedActivity());
		// The empty keys show weibo_no with no second post. The pref is cleared, the page finishes
		// and Web is started to sign in again.
		toast(again.getString(R.string.weibo_no));
		assertEquals(1, T_API.POSTS.size());
		assertEquals("", PrefsUtil.getString("tencent", ""));
		assertTrue(again.isFinishing());
		assertEquals(Web.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
