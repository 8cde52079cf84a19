package com.google.android.gms.common.api;

/** Stand-in for a Google Play services Fitness type (not served): only the members the app calls; the app never makes a client, so none of it runs. */
public class Status {
	private final boolean success;

	public Status(boolean success) {
		this.success = success;
	}

	public boolean e() {
		return success;
	}
}
