package com.weldelio.share;

import static com.weldelio.TestSupport.backend;
import static com.weldelio.TestSupport.idleUntil;
import static com.weldelio.TestSupport.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.weibo.api.T_API;
import com.tencent.weibo.beans.OAuth;
import com.weibo.net.AsyncWeiboRunner;
import com.weibo.net.Weibo;
import com.weldelio.activity.LogoActivity;
import com.weldelio.activity.ShareDialog;
import com.weldelio.activity.WeiboShareActivity;
import com.weldelio.luzhoubaijiu88.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Opens the detail screens, their share chooser and the Weibo page the way the app does. */
final class Share {
	static final String SINA = "分享到新浪微博", TENCENT = "分享到腾讯微博", FRIEND = "分享给微信好友", MOMENTS = "分享到微信朋友圈";

	private Share() {
	}

	static void reset() {
		backend().reset();
		// the SDK stand-ins keep what was shared in statics, which outlive a test
		WXAPIFactory.sentRequests.clear();
		AsyncWeiboRunner.SENT.clear();
		T_API.POSTS.clear();
		Weibo.authorizeCount = 0;
		Weibo.getInstance().setAccessToken(null);
		OAuth.getInstance().setMsg("oauth_token=&oauth_token_secret=");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the SD card the Weibo picture goes to
	}

	/** The start sends init, whose reply names the share channels (LogoActivity.parseInit keeps their keys). */
	static void init() {
		LogoActivity logo = open(LogoActivity.class, new Intent());
		idleUntil(logo.findViewById(R.id.button1)::isShown);
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Intent to(Class<?> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	/** Taps the screen's share button once its item has loaded and opens the chooser it starts. */
	static ShareDialog share(Activity screen, int button) {
		View share = screen.findViewById(button);
		idleUntil(() -> screen.findViewById(R.id.theme_loading_layout).getVisibility() == View.GONE && share.isShown());
		share.performClick();
		return open(ShareDialog.class, shadowOf(screen).getNextStartedActivity());
	}

	static String[] rows(ShareDialog dialog) {
		return texts(dialog.findViewById(R.id.ListView)).toArray(new String[0]);
	}

	/** Taps the chooser's row with that label. */
	static void tap(ShareDialog dialog, String label) {
		ListView list = dialog.findViewById(R.id.ListView);
		for (int i = 0; i < list.getCount(); i++) {
			if (texts(list.getAdapter().getView(i, null, list)).contains(label)) {
				shadowOf(list).performItemClick(i);
				return;
			}
		}
		throw new AssertionError(label + " not offered");
	}

	/** Opens the Weibo page the chooser (or the sign-in page) started and taps Go. */
	static WeiboShareActivity go(Intent next) {
		WeiboShareActivity weibo = open(WeiboShareActivity.class, next);
		weibo.findViewById(R.id.go).performClick();
		return weibo;
	}
}
