package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

/** Stand-in for AChartEngine (not served): only the members this app calls, under the letters its build called them by where it did. How one series is drawn. */
public class XYSeriesRenderer {
	public int color = Color.BLUE;
	public PointStyle pointStyle = PointStyle.POINT;
	public BasicStroke stroke = BasicStroke.a;
	public boolean fillPoints;
	public float valuesTextSize = 10;

	/** Sets the colour. */
	public void a(int color) {
		this.color = color;
	}

	/** Sets the point style. */
	public void a(PointStyle style) {
		pointStyle = style;
	}

	public void setPointStyle(PointStyle style) {
		a(style);
	}

	/** Sets the line stroke. */
	public void a(BasicStroke stroke) {
		this.stroke = stroke;
	}

	/** Fills the points or not. */
	public void a(boolean fill) {
		fillPoints = fill;
	}

	/** Sets the size of the values' text. */
	public void a(float size) {
		valuesTextSize = size;
	}
}
