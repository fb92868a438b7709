// Stand-in for the Sina Weibo SDK (com.weibo.net), written from the app's callers; not the real SDK. No network.
// authorize() signs in at once: it sets and hands over a stand-in token (Bundle keys "access_token", "expires_in",
// "uid"); Weibo.authorizeCount counts the calls.
package com.weibo.net;

import android.app.Activity;
import android.os.Bundle;

public class Weibo {
	public static String SERVER = "https://api.weibo.com/2/";
	public static final String STANDIN_TOKEN = "sina-standin-token";
	public static final String STANDIN_EXPIRES_IN = "86400";
	public static int authorizeCount;

	private static Weibo instance;
	private static String appKey = "";
	private String appSecret = "";
	private String redirectUrl = "";
	private Token accessToken;

	public static synchronized Weibo getInstance() {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	public static String getAppKey() {
		return appKey;
	}

	public Token getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(AccessToken token) {
		accessToken = token;
	}

	public void setupConsumerConfig(String key, String secret) {
		appKey = key;
		appSecret = secret;
	}

	public void setRedirectUrl(String url) {
		redirectUrl = url;
	}

	public void authorize(Activity activity, WeiboDialogListener listener) {
		authorizeCount++;
		AccessToken token = new AccessToken(STANDIN_TOKEN, appSecret);
		token.setExpiresIn(STANDIN_EXPIRES_IN);
		accessToken = token;
		Bundle values = new Bundle();
		values.putString("access_token", STANDIN_TOKEN);
		values.putString("expires_in", STANDIN_EXPIRES_IN);
		values.putString("uid", "1");
		listener.onComplete(values);
	}
}
