package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a Google Play services Fitness type (not served): only the members the app calls; the app never makes a client, so none of it runs. */
public class DataSet {
	final List<DataPoint> points = new ArrayList<DataPoint>();

	public static DataSet a(DataSource source) {
		return new DataSet();
	}

	public DataPoint a() {
		return new DataPoint();
	}

	public void a(DataPoint point) {
		points.add(point);
	}
}
