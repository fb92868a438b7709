/*
 * Reads Android system properties by reflection through android.os.SystemProperties.get(String).
 * It returns "" when the class or call is not available.
 */
package com.weldelio.util;

import java.lang.reflect.Method;

/**
 * SystemProperties 系统参数
 */

public final class SystemProperties {
	/**
	 * Cached after the first successful lookup, so reflection runs once. It is not synchronized,
	 * so a race only repeats the lookup.
	 */
	private static Method getMethod = null;

	@SuppressWarnings("unchecked")
	public static String getSystemProperty(String key) {
		String value = "";
		try {
			try {
				if (getMethod == null)
					getMethod = Class.forName("android.os.SystemProperties").getMethod("get",
							new Class[] {String.class});
				// The target method is static, so invoke gets a null receiver. Any failure resets
				// value to "".
				value = (String) getMethod.invoke(null, new Object[] {key});
			} catch (Exception e) {
				e.printStackTrace();
				value = "";
			}
		} catch (Throwable e) {
		}
		return value;
	}
}
