package org.achartengine.model;

/** Stand-in for AChartEngine (not served): only the members this app calls, under the letters its build called them by where it did. A point on the screen. */
public class Point {
	final float x;
	final float y;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
