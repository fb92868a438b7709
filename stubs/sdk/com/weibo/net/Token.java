// Stand-in for the Sina Weibo SDK (com.weibo.net), written from the app's callers; not the real SDK. No network.
package com.weibo.net;

public class Token {
	private final String token;
	private final String secret;
	private String expiresIn = "";

	public Token(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	public String getToken() {
		return token;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}
}
