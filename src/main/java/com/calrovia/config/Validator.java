package com.calrovia.config;

import java.util.regex.Pattern;

/**
 * Checks of what the user types for an account.
 */
public class Validator {
	private static final Pattern PHONE = Pattern.compile("1\\d{10}");
	private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

	/** A mobile number: eleven digits, the first a 1. */
	public static boolean isPhoneNumber(String text) {
		return text != null && PHONE.matcher(text).matches();
	}

	/** An account name: a mobile number or an e-mail address. */
	public static boolean isValidAccount(String text) {
		return isPhoneNumber(text) || (text != null && EMAIL.matcher(text).matches());
	}
}
