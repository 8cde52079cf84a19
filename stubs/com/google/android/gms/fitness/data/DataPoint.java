package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

/** Stand-in for a Google Play services Fitness type (not served): only the members the app calls; the app never makes a client, so none of it runs. */
public class DataPoint {
	long start;
	long end;
	float value;

	public DataPoint a(long start, long end, TimeUnit unit) {
		this.start = unit.toMillis(start);
		this.end = unit.toMillis(end);
		return this;
	}

	public DataPoint a(Field field) {
		return this;
	}

	public void a(float value) {
		this.value = value;
	}

	public void a(int value) {
		this.value = value;
	}
}
