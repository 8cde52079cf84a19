package com.google.android.gms.fitness.data;

/** Stand-in for a Google Play services Fitness type (not served): only the members the app calls; the app never makes a client, so none of it runs. */
public class DataType {
	public static final DataType a = new DataType();
	public static final DataType l = new DataType();
	public static final DataType w = new DataType();
}
