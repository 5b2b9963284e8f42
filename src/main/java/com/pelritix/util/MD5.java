package com.pelritix.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a text as lowercase hex.
 */
public class MD5 {

	/**
	 * @param text digested as UTF-8 bytes.
	 * @param length 32 for all 32 hex digits, 16 for the middle 16 (digits 9 to 24).
	 */
	public static String execute(String text, int length) {
		byte[] digest;
		try {
			digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return length == 16 ? hex.substring(8, 24) : hex.toString();
	}
}
