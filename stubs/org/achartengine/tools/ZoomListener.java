package org.achartengine.tools;

/** Stand-in for AChartEngine (not served): only the members this app calls, under the letters its build called them by where it did. Hears the chart zoomed. */
public interface ZoomListener {
	/** The zoom was reset. */
	void a();

	/** The chart was zoomed. */
	void a(ZoomEvent event);
}
