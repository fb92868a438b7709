// Stand-in for the Tencent Weibo SDK (com.tencent.weibo), written from the app's callers; not the real SDK. No network.
// The session is kept in "msg" as a query string (oauth_token=..&oauth_token_secret=..); setMsg restores it.
package com.tencent.weibo.beans;

public class OAuth {
	private static OAuth instance;

	private String oauth_token = "";
	private String oauth_token_secret = "";
	private String oauth_verifier = "";
	private String oauth_callback = "";
	private String msg = "";
	private int status;

	public static synchronized OAuth getInstance() {
		if (instance == null) {
			instance = new OAuth();
		}
		return instance;
	}

	/** 0：未请求，1：已取得请求令牌，2：已取得访问令牌，3：失败 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getOauth_token() {
		return oauth_token;
	}

	public void setOauth_token(String token) {
		oauth_token = token == null ? "" : token;
	}

	public String getOauth_verifier() {
		return oauth_verifier;
	}

	public void setOauth_verifier(String verifier) {
		oauth_verifier = verifier == null ? "" : verifier;
	}

	public void setOauth_callback(String callback) {
		oauth_callback = callback;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg == null ? "" : msg;
		for (String pair : this.msg.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals("oauth_token")) {
				oauth_token = pair.substring(eq + 1);
			} else if (eq > 0 && pair.substring(0, eq).equals("oauth_token_secret")) {
				oauth_token_secret = pair.substring(eq + 1);
			}
		}
	}

	public boolean isSessionValid() {
		return oauth_token.length() > 0 && oauth_token_secret.length() > 0;
	}
}
