package com.dataeye.push.internal;

/**
 * Lower-case hex of a byte array, two digits a byte.
 */
public class HexUtil {

	public static String bytesToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Masking after the shift drops the sign bits, so byte -1 gives "ff" and not a minus
			// sign.
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}
