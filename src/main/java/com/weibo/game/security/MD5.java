/*
 * Computes MD5 digests as lowercase hex strings, 32 characters for any input.
 */
package com.weibo.game.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	/** lowercase hex MD5 of the text's UTF-8 bytes */
	public static String md5sum(String text) {
		return md5sum(text.getBytes(StandardCharsets.UTF_8));
	}

	public static String md5sum(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				// %02x pads each byte to two digits and prints a negative byte unsigned, so -1
				// becomes "ff".
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
