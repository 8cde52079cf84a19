package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

/** Stand-in for a Google Play services Fitness type (not served): only the members the app calls; the app never makes a client, so none of it runs. */
public class PendingResult {
	private final Status status;

	public PendingResult(Status status) {
		this.status = status;
	}

	public Status a(long time, TimeUnit unit) {
		return status;
	}
}
