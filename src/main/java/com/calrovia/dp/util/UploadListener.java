/*
 * A callback with two notifications, start and finish, neither taking arguments nor returning
 * anything.
 */
package com.calrovia.dp.util;

public interface UploadListener {
	public void start();
	public void finish();
}
