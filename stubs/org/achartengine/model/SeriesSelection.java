package org.achartengine.model;

/** Stand-in for AChartEngine (not served): only the members this app calls, under the letters its build called them by where it did. The series point found near a screen point. */
public class SeriesSelection {
	private final int seriesIndex;
	private final double xValue;
	private final double value;

	public SeriesSelection(int seriesIndex, double xValue, double value) {
		this.seriesIndex = seriesIndex;
		this.xValue = xValue;
		this.value = value;
	}

	/** The series index. */
	public int a() {
		return seriesIndex;
	}

	/** The x value. */
	public double b() {
		return xValue;
	}

	/** The y value. */
	public double c() {
		return value;
	}
}
