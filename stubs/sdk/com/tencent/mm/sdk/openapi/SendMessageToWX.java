// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), written from the app's callers; not the real SDK.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
	public static class Req extends BaseReq {
		public WXMediaMessage message;
		/** 0：会话（好友），1：朋友圈 */
		public int scene;
	}
}
