/*
 * Robolectric tests of the share chooser opened from the product, promotion and article detail
 * screens, and of what it sends to WeChat. Each test starts from Share.reset. It then stores the
 * channel keys, either through Share.init (the init reply) or by writing them with PrefsUtil. It
 * opens a detail screen with its id extra and taps that screen's share button through Share.share.
 * Finally it reads the chooser's rows or the request captured in WXAPIFactory.sentRequests. WeChat
 * is only reached after installWeChat has registered a launchable com.tencent.mm.
 */
package com.weldelio.share;

import static com.weldelio.TestSupport.idleUntil;
import static com.weldelio.share.Share.FRIEND;
import static com.weldelio.share.Share.MOMENTS;
import static com.weldelio.share.Share.SINA;
import static com.weldelio.share.Share.TENCENT;
import static com.weldelio.share.Share.open;
import static com.weldelio.share.Share.rows;
import static com.weldelio.share.Share.share;
import static com.weldelio.share.Share.tap;
import static com.weldelio.share.Share.to;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.weldelio.DHotelApplication;
import com.weldelio.activity.ArticleDetailActivity;
import com.weldelio.activity.ProductContentActivity;
import com.weldelio.activity.ProductContentActivity_B;
import com.weldelio.activity.SalesPromotionDetail;
import com.weldelio.activity.ShareDialog;
import com.weldelio.luzhoubaijiu88.R;
import com.weldelio.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The share chooser and WeChat, from the product, promotion and article screens. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
	@Before
	public void setUp() {
		// Runs before every test so that no stored key, token, sent request or backend count from
		// an earlier test changes the offered channels or what sent() returns.
		Share.reset();
	}

	/** WeChat on the phone: a launchable com.tencent.mm. */
	private static void installWeChat() {
		// Registering the LauncherUI component with a MAIN/LAUNCHER filter makes a query for a
		// launchable com.tencent.mm succeed. Without it the chooser shows share_no_weixin and
		// stays open, as the last test checks.
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
		shadowOf(pm).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addIntentFilterForActivity(launcher, filter);
	}

	private static SendMessageToWX.Req sent() {
		// The request can reach sentRequests after the tap returns, so this idles until one
		// arrives. Only the first request is returned, and a second send in the same test would
		// not be seen.
		idleUntil(() -> !WXAPIFactory.sentRequests.isEmpty());
		return (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(0);
	}

	@Test
	public void theChooserOffersTheChannelsOfInitForTheProductShown() {
		// Init stores the keys of all four channels. Without it no keys are stored, and the next
		// test shows the share button hidden.
		Share.init();
		ProductContentActivity a = open(ProductContentActivity.class, to(ProductContentActivity.class).putExtra("productid", 1));
		ShareDialog dialog = share(a, R.id.share);
		assertArrayEquals(new String[] { SINA, TENCENT, FRIEND, MOMENTS }, rows(dialog));
		// Requires the title bar's parent to have a ColorDrawable background in page_bg. Any other
		// drawable type makes the cast fail.
		assertEquals(dialog.getColor(R.color.page_bg), ((ColorDrawable) ((View) dialog.findViewById(R.id.title).getParent()).getBackground()).getColor());
		DHotelApplication app = (DHotelApplication) dialog.getApplication();
		// The product screen leaves shareType 1 and the product loaded for productid 1 on the
		// application, where the chooser finds them.
		assertEquals(1, app.shareType);
		assertEquals("泸州老窖特曲 52度", app.selectedProduct.productName);
		dialog.findViewById(R.id.cancel_share).performClick();
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void onlyChannelsWithAllTheirKeysAreOfferedAndNoKeysOfferNoSharing() {
		// The intent is kept so the same screen can be opened a second time after keys are
		// written.
		Intent open = to(ProductContentActivity_B.class).putExtra("productid", 3);
		ProductContentActivity_B b = open(ProductContentActivity_B.class, open);
		// Share.share is not used here because it waits for the share button to be shown, which
		// never happens with no keys. Only the loading layout is awaited.
		idleUntil(() -> b.findViewById(R.id.theme_loading_layout).getVisibility() == View.GONE);
		assertFalse(b.findViewById(R.id.share).isShown());

		// A Sina key without its secret does not count, and Tencent has no keys at all. wxapp_id
		// alone is enough for both WeChat rows.
		PrefsUtil.putValue("sina_sapp_key", "1000000001"); // without its secret
		PrefsUtil.putValue("wxapp_id", "wx0000000000000001");
		// A fresh screen is opened so that its load sees the keys just written.
		assertArrayEquals(new String[] { FRIEND, MOMENTS }, rows(share(open(ProductContentActivity_B.class, open), R.id.share)));
	}

	@Test
	public void weChatFriendGetsThePromotionsWebPage() {
		Share.init();
		installWeChat();
		// The promotion screen takes its id as a String extra, while the product and article
		// screens take an int.
		ShareDialog dialog = share(open(SalesPromotionDetail.class, to(SalesPromotionDetail.class).putExtra("id", "2")), R.id.share);
		tap(dialog, FRIEND);
		SendMessageToWX.Req req = sent();
		// In the WeChat SDK, scene 0 is a chat with a friend and 1 is the timeline, as the last
		// test checks.
		assertEquals(0, req.scene);
		assertEquals("国窖品鉴会 预约即送酒杯", req.message.title);
		assertEquals("每周六下午旗舰店举办品鉴会，预约到场即送陶瓷酒杯一只。", req.message.description);
		String url = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
		// Only the prefix is fixed because the client id varies. The rest carries the tenant from
		// init (88), wxkey equal to wxapp_id, and sharetype 5 for a promotion (articles use 4).
		assertTrue(url, url.startsWith("http://m.share.example/wap/getsharedetail.do?clientid="));
		assertTrue(url, url.contains("&tenantid=88&systype=android&productid=2&wxkey=wx0000000000000001"
				+ "&clientname=%E6%B3%B8%E5%B7%9E%E7%99%BD%E9%85%92&sharetype=5"));
		// The WeChat SDK caps thumbData at 32 KB, so the thumbnail must be non-empty and below 32
		// × 1024 bytes.
		assertTrue(req.message.thumbData.length > 0 && req.message.thumbData.length < 32 * 1024);
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void weChatNeedsTheAppAndAnArticleWithoutPictureSendsTheIcon() {
		// Only the WeChat key is written and init is skipped, so this article (id 3) is served
		// without a picture.
		PrefsUtil.putValue("wxapp_id", "wx0000000000000001");
		ShareDialog dialog = share(open(ArticleDetailActivity.class, to(ArticleDetailActivity.class).putExtra("id", 3)), R.id.right_btn);
		tap(dialog, MOMENTS);
		// Without WeChat the chooser shows a toast and does not finish, so the same dialog can be
		// tapped again.
		assertEquals(dialog.getString(R.string.share_no_weixin), ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isFinishing());

		installWeChat();
		tap(dialog, MOMENTS);
		SendMessageToWX.Req req = sent();
		assertEquals(1, req.scene);
		assertEquals("白酒的正确储存方法", req.message.title);
		// Only the start is checked: the description is the article body turned from HTML into
		// plain text.
		assertTrue(req.message.description.startsWith("白酒宜竖放、避光、阴凉处保存")); // the article's HTML as text
		assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("&sharetype=4"));
		// The thumbnail is non-empty even though the article has no picture, since the app's icon
		// is sent in its place.
		assertTrue(req.message.thumbData.length > 0);
	}
}
