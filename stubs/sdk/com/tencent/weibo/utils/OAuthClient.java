// Stand-in for the Tencent Weibo SDK (com.tencent.weibo), written from the app's callers; not the real SDK. No network.
// Grants the request token and the access token at once (status 1, then 2); the access token needs a verifier.
package com.tencent.weibo.utils;

import com.tencent.weibo.beans.OAuth;

public class OAuthClient {
	public static final String REQUEST_TOKEN = "tencent-standin-request-token";
	public static final String ACCESS_TOKEN = "tencent-standin-access-token";

	public OAuth requestToken(OAuth oauth, String callbackUrl) throws Exception {
		oauth.setOauth_callback(callbackUrl);
		oauth.setMsg("oauth_token=" + REQUEST_TOKEN + "&oauth_token_secret=request-secret&oauth_callback_confirmed=true");
		oauth.setStatus(1);
		return oauth;
	}

	public OAuth accessToken(OAuth oauth) throws Exception {
		if (oauth.getOauth_verifier().length() == 0) {
			oauth.setStatus(3);
			return oauth;
		}
		oauth.setMsg("oauth_token=" + ACCESS_TOKEN + "&oauth_token_secret=access-secret&name=standin");
		oauth.setStatus(2);
		return oauth;
	}
}
