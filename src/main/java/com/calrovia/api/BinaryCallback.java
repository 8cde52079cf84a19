/*
 * Base callback with empty hooks for a raw byte result or an error message.
 */
package com.calrovia.api;

public class BinaryCallback {
	public void onBinary(int responseCode, byte[] data) {
	};

	public void onError(int responseCode, String message) {
	}
}
