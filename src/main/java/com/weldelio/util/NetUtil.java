package com.weldelio.util;

/**
 * 网络状态标志
 */
public final class NetUtil {
	/**
	 * 网络设置改变后置为true，由界面在onRestart中读取并复位
	 */
	public static boolean networkChanged = false;
}
