// Stand-in for the Tencent Weibo SDK (com.tencent.weibo), written from the app's callers; not the real SDK. No network.
// add / add_pic record each post in T_API.POSTS and answer a JSON string (ret 0, or ret 3 without a valid session).
package com.tencent.weibo.api;

import com.tencent.weibo.beans.OAuth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class T_API {
	public static final List<Post> POSTS = Collections.synchronizedList(new ArrayList<Post>());

	public String add(OAuth oauth, String format, String content, String clientip, String jing, String wei) {
		return post(oauth, new Post("add", oauth.getOauth_token(), content, clientip, null, jing, wei));
	}

	public String add_pic(OAuth oauth, String format, String content, String clientip, String picpath) {
		return post(oauth, new Post("add_pic", oauth.getOauth_token(), content, clientip, picpath, "", ""));
	}

	private static String post(OAuth oauth, Post p) {
		if (!oauth.isSessionValid()) {
			return "{\"ret\":3,\"msg\":\"check sign error\",\"errcode\":0,\"data\":null}";
		}
		POSTS.add(p);
		return "{\"ret\":0,\"msg\":\"ok\",\"errcode\":0,\"data\":{\"id\":\"" + POSTS.size() + "\"}}";
	}

	/** 一条已发送的微博 */
	public static final class Post {
		public final String api;
		public final String token;
		public final String content;
		public final String clientIp;
		public final String picPath;
		public final String jing;
		public final String wei;

		Post(String api, String token, String content, String clientIp, String picPath, String jing, String wei) {
			this.api = api;
			this.token = token;
			this.content = content;
			this.clientIp = clientIp;
			this.picPath = picPath;
			this.jing = jing;
			this.wei = wei;
		}
	}
}
