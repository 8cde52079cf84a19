package com.calrovia.dp.annotation;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signature: the sorted token, timestamp and nonce joined, then the SHA-1 of that in
 * lower-case hex. The server checks the same.
 */
public class SignatureUtil {

	public static String join(String[] parts) {
		StringBuilder joined = new StringBuilder();
		for (String part : parts) {
			joined.append(part);
		}
		return joined.toString();
	}

	public static String digest(String text) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
