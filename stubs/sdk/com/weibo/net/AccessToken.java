// Stand-in for the Sina Weibo SDK (com.weibo.net), written from the app's callers; not the real SDK. No network.
package com.weibo.net;

public class AccessToken extends Token {
	public AccessToken(String token, String secret) {
		super(token, secret);
	}
}
