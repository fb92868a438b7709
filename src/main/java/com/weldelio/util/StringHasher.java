/*
 * Digests the string's bytes in the platform default charset with MD5. Each digest byte becomes
 * two lowercase hex digits, and values below 16 get a leading zero.
 */
package com.weldelio.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串的MD5摘要(32位小写十六进制)
 */
public final class StringHasher {

	public static String hash(String src) {

		StringBuffer hexValue = null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(src.getBytes());
			byte[] digest = md5.digest();

			hexValue = new StringBuffer("");
			for (int i = 0; i < digest.length; i++) {
				int val = digest[i];
				// Java bytes are signed, so -1 is lifted to 255 here and written ff.
				if (val < 0)
					val += 256;
				if (val < 16) {
					hexValue.append("0");
				}
				hexValue.append(Integer.toHexString(val));
			}
			hexValue.toString().substring(8, 24);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return hexValue.toString();
	}
}
