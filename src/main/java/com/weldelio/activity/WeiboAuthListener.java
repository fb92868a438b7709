/*
 * Weibo authorization callback. On success it saves the token and expiry in preferences, installs
 * an AccessToken on the Weibo singleton, and opens WeiboShareActivity in place of the share
 * dialog. Errors show their message; cancel does nothing.
 */
package com.weldelio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.weldelio.util.PrefsUtil;
import com.weibo.net.AccessToken;
import com.weibo.net.DialogError;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;

// 新浪微博授权回调：保存 accessToken/expires_in 后打开分享页
final class WeiboAuthListener implements WeiboDialogListener {
	final ShareDialog activity;

	WeiboAuthListener(ShareDialog activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete(Bundle values) {
		String token = values.getString("access_token");
		String expiresIn = values.getString("expires_in");
		// Kept in preferences so the token can be restored later without authorizing again.
		PrefsUtil.putValue("accessToken", token);
		PrefsUtil.putValue("expires_in", expiresIn);
		// ShareDialog.sinaAppSecret is paired with the token when building the AccessToken.
		AccessToken accessToken = new AccessToken(token, ShareDialog.sinaAppSecret);
		accessToken.setExpiresIn(expiresIn);
		// Share requests made through the Weibo singleton after this use the new token.
		Weibo.getInstance().setAccessToken(accessToken);
		Intent intent = new Intent();
		// WeiboShareActivity receives the data URI "sina" with this intent.
		activity.sinaUri = Uri.parse("sina");
		intent.setData(activity.sinaUri);
		intent.setClass(activity, WeiboShareActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public final void onWeiboException(WeiboException e) {
		Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onError(DialogError e) {
		Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
	}

	/**
	 * Cancelling leaves the share dialog open.
	 */
	@Override
	public final void onCancel() {
	}
}
