package org.achartengine.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Stand-in for AChartEngine (not served): only the members this app calls, under the letters its build called them by where it did. A named series of (x, y) points, indexed in the order they were added (the app adds its data in x order, then edge points that it removes again from the end); drawn in x order. */
public class XYSeries {
	private final String title;
	private static final Comparator<double[]> BY_X = Comparator.comparingDouble(p -> p[0]);
	private final List<double[]> points = new ArrayList<double[]>();

	public XYSeries(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/** Adds a point at the end. */
	public synchronized void a(double x, double y) {
		points.add(new double[] { x, y });
	}

	public void add(double x, double y) {
		a(x, y);
	}

	/** Clears the series. */
	public synchronized void d() {
		points.clear();
	}

	/** The number of points. */
	public synchronized int f() {
		return points.size();
	}

	/** The smallest x. */
	public double g() {
		return extreme(0, true);
	}

	/** The smallest y. */
	public double h() {
		return extreme(1, true);
	}

	/** The largest x. */
	public double i() {
		return extreme(0, false);
	}

	/** The largest y. */
	public double j() {
		return extreme(1, false);
	}

	private synchronized double extreme(int axis, boolean min) {
		double result = min ? Double.MAX_VALUE : -Double.MAX_VALUE;
		for (double[] p : points) {
			result = min ? Math.min(result, p[axis]) : Math.max(result, p[axis]);
		}
		return result;
	}

	/** Removes the point at this index. */
	public synchronized void a(int index) {
		points.remove(index);
	}

	/** The index of the point at this x; where there is none, -(the index it would take) - 1, as a binary search gives. */
	public synchronized int a(double x) {
		return Collections.binarySearch(points, new double[] { x }, BY_X);
	}

	public int getIndexForKey(double x) {
		return a(x);
	}

	/** The points in x order, as a chart draws them. */
	public synchronized List<double[]> inXOrder() {
		List<double[]> sorted = new ArrayList<double[]>(points);
		sorted.sort(BY_X);
		return sorted;
	}

	/** The x of the point at this index. */
	public synchronized double b(int index) {
		return points.get(index)[0];
	}

	/** The y of the point at this index. */
	public synchronized double c(int index) {
		return points.get(index)[1];
	}
}
