package org.achartengine.renderer;

/** Stand-in for AChartEngine (not served): only the members this app calls, under the letters its build called them by where it did. A line stroke: solid, dashed or dotted. */
public class BasicStroke {
	public static final BasicStroke a = new BasicStroke(null);
	public static final BasicStroke b = new BasicStroke(new float[] { 10, 10 });
	public static final BasicStroke c = new BasicStroke(new float[] { 2, 6 });

	public final float[] intervals;

	private BasicStroke(float[] intervals) {
		this.intervals = intervals;
	}
}
