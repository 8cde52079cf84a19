package org.achartengine.chart;

/** Stand-in for AChartEngine (not served): only the members this app calls, under the letters its build called them by where it did. How the points of a series are marked. */
public enum PointStyle {
	POINT, CIRCLE
}
