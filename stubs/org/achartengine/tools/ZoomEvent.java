package org.achartengine.tools;

/** Stand-in for AChartEngine (not served): only the members this app calls, under the letters its build called them by where it did. A zoom of the chart by a rate. */
public class ZoomEvent {
	private final float rate;

	public ZoomEvent(float rate) {
		this.rate = rate;
	}

	/** The zoom rate: above 1 zooms in. */
	public float a() {
		return rate;
	}
}
