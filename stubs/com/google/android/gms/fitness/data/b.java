package com.google.android.gms.fitness.data;

import android.content.Context;

/** Stand-in for a Google Play services Fitness type (not served): only the members the app calls; the app never makes a client, so none of it runs. */
public class b {
	final DataSource source = new DataSource();

	public b a(Context context) {
		return this;
	}

	public b a(DataType type) {
		source.type = type;
		return this;
	}

	public b a(String name) {
		source.name = name;
		return this;
	}

	public b a(int sourceType) {
		return this;
	}

	public DataSource a() {
		return source;
	}
}
