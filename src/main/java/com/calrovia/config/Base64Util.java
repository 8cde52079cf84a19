package com.calrovia.config;

import android.util.Base64;

/**
 * Base64 text of the avatar pictures (BitmapUtil).
 */
public class Base64Util {

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}

	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}
}
