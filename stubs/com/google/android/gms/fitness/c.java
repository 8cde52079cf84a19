package com.google.android.gms.fitness;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.j;
import com.google.android.gms.fitness.data.DataSet;

/** Stand-in for a Google Play services Fitness type (not served): only the members the app calls; the app never makes a client, so none of it runs. */
public class c {
	public static final c p = new c();

	public PendingResult a(j client, DataSet dataSet) {
		return new PendingResult(new Status(client != null && client.b()));
	}
}
