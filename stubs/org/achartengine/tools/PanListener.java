package org.achartengine.tools;

/** Stand-in for AChartEngine (not served): only the members this app calls, under the letters its build called them by where it did. Hears the chart panned. */
public interface PanListener {
	/** The chart was panned. */
	void a();
}
