// Stand-in for the Tencent Weibo SDK (com.tencent.weibo), written from the app's callers; not the real SDK. No network.
package com.tencent.weibo.utils;

public class Configuration {
	/** 上报给接口的客户端 IP（仅作参数，不用于连接） */
	public static String wifiIp = "127.0.0.1";
}
