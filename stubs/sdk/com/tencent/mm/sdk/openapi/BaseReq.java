// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), written from the app's callers; not the real SDK.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
	public String transaction;
}
