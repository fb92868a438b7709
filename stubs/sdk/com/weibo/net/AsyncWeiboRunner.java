// Stand-in for the Sina Weibo SDK (com.weibo.net), written from the app's callers; not the real SDK. No network.
// request() runs on the calling thread: it records what was sent in AsyncWeiboRunner.SENT (url, method, token and
// every parameter, e.g. "status", "pic", "source") and answers the listener: onComplete with a small JSON echo, or
// onError ("expired_token") when the access token is not the one Weibo.authorize handed out.
package com.weibo.net;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AsyncWeiboRunner {
	public static final List<Sent> SENT = Collections.synchronizedList(new ArrayList<Sent>());

	private final Weibo weibo;

	public AsyncWeiboRunner(Weibo weibo) {
		this.weibo = weibo;
	}

	public void request(Context context, String url, WeiboParameters params, String httpMethod,
			RequestListener listener) {
		Token token = weibo.getAccessToken();
		if (token == null || !Weibo.STANDIN_TOKEN.equals(token.getToken())) {
			listener.onError(new WeiboException("expired_token"));
			return;
		}
		Sent sent = new Sent(url, httpMethod, token.getToken(), params.values);
		SENT.add(sent);
		String text = sent.params.get("status");
		listener.onComplete("{\"id\":" + SENT.size() + ",\"text\":" + JSONObject.quote(text == null ? "" : text) + "}");
	}

	public static interface RequestListener {
		void onComplete(String response);

		void onIOException(IOException e);

		void onError(WeiboException e);
	}

	/** 一次已发送的请求 */
	public static final class Sent {
		public final String url;
		public final String method;
		public final String token;
		public final Map<String, String> params;

		Sent(String url, String method, String token, Map<String, String> params) {
			this.url = url;
			this.method = method;
			this.token = token;
			this.params = new LinkedHashMap<String, String>(params);
		}
	}
}
