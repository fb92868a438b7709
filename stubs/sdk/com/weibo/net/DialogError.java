// Stand-in for the Sina Weibo SDK (com.weibo.net), written from the app's callers; not the real SDK. No network.
package com.weibo.net;

public class DialogError extends Throwable {
	public DialogError(String message) {
		super(message);
	}
}
