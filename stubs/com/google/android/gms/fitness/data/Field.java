package com.google.android.gms.fitness.data;

/** Stand-in for a Google Play services Fitness type (not served): only the members the app calls; the app never makes a client, so none of it runs. */
public class Field {
	public static final Field c = new Field();
	public static final Field e = new Field();
	public static final Field l_2 = new Field();
}
