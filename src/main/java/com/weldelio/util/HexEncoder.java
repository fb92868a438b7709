/*
 * Converts bytes to lowercase two-digit hex, e.g. {10, -1} gives "0aff"; null or empty input
 * returns null.
 */
package com.weldelio.util;

public final class HexEncoder {
	public static String encode(byte[] b) {
		if (b == null || b.length == 0) {
			return null;
		}
		StringBuffer result = new StringBuffer(2*b.length);
		
		for (int i = 0; i < b.length; i++) {
			String nhex = "0" + Integer.toHexString(0xff & b[i]);
			result.append(nhex.substring(nhex.length() - 2));
		}
		
		return result.toString();
	}
}
