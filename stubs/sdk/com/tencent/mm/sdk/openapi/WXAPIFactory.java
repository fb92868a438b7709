// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), written from the app's callers; not the real SDK.
// The API keeps what it is given: WXAPIFactory.registeredAppIds and WXAPIFactory.sentRequests; sendReq returns true.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {
	public static final List<String> registeredAppIds = Collections.synchronizedList(new ArrayList<String>());
	public static final List<BaseReq> sentRequests = Collections.synchronizedList(new ArrayList<BaseReq>());

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				registeredAppIds.add(id);
				return true;
			}

			public boolean sendReq(BaseReq req) {
				sentRequests.add(req);
				return true;
			}
		};
	}
}
