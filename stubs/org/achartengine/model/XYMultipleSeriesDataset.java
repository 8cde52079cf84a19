package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AChartEngine (not served): only the members this app calls, under the letters its build called them by where it did. The series of one chart. */
public class XYMultipleSeriesDataset {
	private final List<XYSeries> series = new ArrayList<XYSeries>();

	/** Adds a series. */
	public synchronized void a(XYSeries s) {
		series.add(s);
	}

	public void addSeries(XYSeries s) {
		a(s);
	}

	/** The number of series. */
	public synchronized int a() {
		return series.size();
	}

	public synchronized XYSeries getSeriesAt(int index) {
		return series.get(index);
	}
}
