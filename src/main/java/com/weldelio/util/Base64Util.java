/*
 * Decodes standard Base64 text (A–Z, a–z, 0–9, '+', '/') into bytes. Two static tables are built
 * once at class load: the alphabet and a reverse lookup from char code to 6-bit value. decode
 * checks the length, strips trailing '=' padding, then turns each group of four characters into up
 * to three bytes.
 */
package com.weldelio.util;

/**
 * Base64 decode
 */
public final class Base64Util {
	private static final String lineSeparator = System
			.getProperty("line.separator");

	/**
	 * Index is the 6-bit value: 0–25 'A'–'Z', 26–51 'a'–'z', 52–61 digits, 62 '+', 63 '/'.
	 */
	private static final char[] alphabet = new char[64];
	static {

		int i = 0;

		for (char ch = 'A'; ch <= 'Z'; ch++) {
			alphabet[i++] = ch;
		}
		for (char ch = 'a'; ch <= 'z'; ch++) {
			alphabet[i++] = ch;
		}
		for (char ch = '0'; ch <= '9'; ch++) {
			alphabet[i++] = ch;
		}
		alphabet[i++] = '+';
		alphabet[i++] = '/';
	}

	private static final byte[] decodeTable = new byte[128];
	static {
		// Every code starts at -1, so any character outside the alphabet is found by a negative
		// lookup during decode.
		for (int i = 0; i < decodeTable.length; i++) {
			decodeTable[i] = -1;
		}
		for (byte b = 0; b < alphabet.length; b++) {
			decodeTable[(byte) alphabet[b]] = b;
		}
	}

	public static byte[] decode(String encoded) {
		char[] src = encoded.toCharArray();
		int length = src.length;
		int off = 0;

		// The check runs on the padded length, so "QUJDRA==" (8) passes but a 7-character input is
		// rejected.
		if (length % 4 != 0) {
			throw new IllegalArgumentException(
					"Length of Base64 encoded input string is not a multiple of 4.");
		}
		while (length > 0 && src[off + length - 1] == '=') {
			--length;
		}

		// Each character carries 6 bits. For "QUJDRA==" padding leaves 6 characters, so 6*3/4 = 4
		// output bytes.
		int len = (length * 3) / 4;
		byte[] dst = new byte[len];
		int dstOffset = 0;

		int i = 0;
		int end = off + length;
		while (i < end) {
			char sc0 = src[i++];
			char sc1 = src[i++];
			// A short final group is filled with 'A' (value 0), so the missing bits are zero.
			char sc2 = i < end ? src[i++] : 'A';
			char sc3 = i < end ? src[i++] : 'A';

			// Codes above 127 would fall outside the 128-entry table, so they are rejected before
			// the lookup.
			if (sc0 > 127 || sc1 > 127 || sc2 > 127 || sc3 > 127) {
				throw new IllegalArgumentException(
						"Illegal character in Base64 encoded data.");
			}
			byte d0 = decodeTable[sc0];
			byte d1 = decodeTable[sc1];
			byte d2 = decodeTable[sc2];
			byte d3 = decodeTable[sc3];

			if (d0 < 0 || d1 < 0 || d2 < 0 || d3 < 0) {
				throw new IllegalArgumentException(
						"Illegal character in Base64 encoded data.");
			}
			dst[dstOffset++] = (byte) ((d0 << 2) | (d1 >>> 4));
			// These guards stop writing once len bytes are out, so the partial last group only
			// writes the bytes the padding allows.
			if (dstOffset < len) {
				dst[dstOffset++] = (byte) (((d1 & 0xf) << 4) | (d2 >>> 2));
			}
			if (dstOffset < len) {
				dst[dstOffset++] = (byte) (((d2 & 3) << 6) | d3);
			}
		}
		return dst;
	}

	public static char[] emptyChars() {
		return new char[] {};
	}
}
