// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), written from the app's callers; not the real SDK.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);
}
